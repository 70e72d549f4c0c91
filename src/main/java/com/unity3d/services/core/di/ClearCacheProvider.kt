/*
 * Builds a new CommonClearCache on each invoke from the same two registry services
 * CacheFileProvider uses: the cache repository and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ClearCacheProvider(val registry: ServicesRegistry) : () -> ClearCache {

    override fun invoke(): ClearCache {
        return CommonClearCache(registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
