/*
 * Creates the InitializeStateLoadCache step; its only dependency is ISDKDispatchers, fetched from
 * the registry on each invoke rather than stored.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

internal class InitializeStateLoadCacheProvider(private val registry: ServicesRegistry): Function0<InitializeStateLoadCache> {
    override fun invoke(): InitializeStateLoadCache {
        return InitializeStateLoadCache(registry.resolveService(ServiceKey("", ISDKDispatchers::class)))
    }
}
