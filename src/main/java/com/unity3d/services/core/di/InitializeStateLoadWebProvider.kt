/*
 * Creates the InitializeStateLoadWeb step from the dispatchers, the InitializeStateNetworkError
 * step and the HttpClient, all resolved when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class InitializeStateLoadWebProvider(private val registry: ServicesRegistry): Function0<InitializeStateLoadWeb> {
    override fun invoke(): InitializeStateLoadWeb {
        // The network-error step arrives as a resolved registry service, not one built here.
        return InitializeStateLoadWeb(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)),
            registry.resolveService(ServiceKey("", HttpClient::class))
        )
    }
}
