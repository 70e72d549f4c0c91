/*
 * Hands scope construction to UnityAdsModule.initCoroutineScope, passing it the SDK dispatchers
 * and the services registered under the sdk and public_job names.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import km.a2
import km.k0_2
import kotlinx.coroutines.CoroutineScope

internal class InitCoroutineScopeProvider(val moduleInstance: UnityAdsModule, val registry: ServicesRegistry) : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        // Matches LoadCoroutineScopeProvider argument for argument; only the module method called
        // differs.
        return moduleInstance.initCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers, registry.resolveService(ServiceKey("sdk", k0_2::class)) as k0_2, registry.resolveService(ServiceKey("public_job", a2::class)) as a2)
    }
}
