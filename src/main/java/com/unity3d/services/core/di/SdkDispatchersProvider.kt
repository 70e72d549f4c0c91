/*
 * Supplies ISDKDispatchers by delegating each invoke to the held UnityAdsModule's
 * sdkDispatchers(); the provider builds nothing itself.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

class SdkDispatchersProvider(
    private val moduleInstance: UnityAdsModule
) : () -> ISDKDispatchers {
    override fun invoke(): ISDKDispatchers {
        return moduleInstance.sdkDispatchers()
    }
}
