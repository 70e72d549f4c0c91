/*
 * Produces an HttpClient by resolving an HttpClientProvider from the registry and calling it
 * inside runBlocking.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.runBlocking

internal class HttpClientFactory(private val registry: ServicesRegistry) : Function0<HttpClient> {
    override fun invoke(): HttpClient {
        // runBlocking holds the calling thread until the block returns, and its last value becomes
        // the result.
        return runBlocking {
            val clientProvider = registry.resolveService(ServiceKey("", HttpClientProvider::class)) as HttpClientProvider
            clientProvider.invoke()
        }
    }
}
