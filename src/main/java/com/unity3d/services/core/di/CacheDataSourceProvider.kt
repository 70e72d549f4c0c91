/*
 * Builds a CacheDataSource on each invoke by resolving the HttpClient from the registry and
 * wrapping it in a new AndroidRemoteCacheDataSource. The lookup therefore runs at call time, not
 * when the provider is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.services.core.network.core.HttpClient

class CacheDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> CacheDataSource {
    override fun invoke(): CacheDataSource {
        return AndroidRemoteCacheDataSource(
            httpClient = registry.resolveService(
                ServiceKey(name = "", kClass = HttpClient::class)
            )
        )
    }
}
