/*
 * Creates AndroidExecuteAdViewerRequest from the registry's HttpClient and the dispatcher
 * registered under the io_dispatcher name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineDispatcher

internal class ExecuteAdViewerRequestProvider(val registry: ServicesRegistry) : () -> ExecuteAdViewerRequest {

    override fun invoke(): ExecuteAdViewerRequest {
        // The name picks one CoroutineDispatcher among several; other providers here ask for
        // main_dispatcher and default_dispatcher. A wrong name still compiles but passes in a
        // different dispatcher.
        return AndroidExecuteAdViewerRequest(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient)
    }
}
