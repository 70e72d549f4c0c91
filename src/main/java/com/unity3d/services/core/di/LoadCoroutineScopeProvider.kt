/*
 * Asks UnityAdsModule.loadCoroutineScope for a scope. It passes the SDK dispatchers and the
 * services named sdk and public_job, the same three inputs InitCoroutineScopeProvider gives
 * initCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import km.a2
import km.k0_2
import kotlinx.coroutines.CoroutineScope

internal class LoadCoroutineScopeProvider(val moduleInstance: UnityAdsModule, val registry: ServicesRegistry) : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        return moduleInstance.loadCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", k0_2::class)) as k0_2, registry.resolveService(ServiceKey("public_job", a2::class)) as a2)
    }
}
