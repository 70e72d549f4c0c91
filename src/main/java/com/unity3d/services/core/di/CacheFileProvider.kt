/*
 * Builds a CommonCacheFile from the registry's CacheRepository and SendDiagnosticEvent, looked up
 * again on every invoke call. ClearCacheProvider uses the same pair of dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CacheFileProvider(val registry: ServicesRegistry) : () -> CacheFile {

    override fun invoke(): CacheFile {
        return CommonCacheFile(registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
