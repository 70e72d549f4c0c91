/*
 * Builds an AndroidHttpClientProvider from six registry lookups: ConfigFileFromLocalStorage,
 * AlternativeFlowReader, ISDKDispatchers, SendDiagnosticEvent, the Android Context and
 * CronetEngineBuilderFactory. Each invoke repeats every lookup and builds a new provider.
 * HttpClientFactory later resolves an HttpClientProvider and calls it to get the HttpClient.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.AndroidHttpClientProvider
import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

internal class HttpClientProviderFactory(private val registry: ServicesRegistry) : Function0<HttpClientProvider> {
    override fun invoke(): HttpClientProvider {
        val configFileFromLocal = registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)) as ConfigFileFromLocalStorage
        val alternativeFlowReader = registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader
        val dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        val sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        val cronetFactory = registry.resolveService(ServiceKey("", CronetEngineBuilderFactory::class)) as CronetEngineBuilderFactory
        // Arguments are passed by position, so this order must match the parameter order of the
        // AndroidHttpClientProvider constructor.
        return AndroidHttpClientProvider(
            configFileFromLocal,
            alternativeFlowReader,
            dispatchers,
            sendDiagnosticEvent,
            context,
            cronetFactory,
        )
    }
}
