/*
 * Wraps the TcfDataSource resolved from the registry in a new AndroidTcfRepository on each invoke.
 * The repository therefore receives whatever TcfDataSource the registry returns.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.TcfDataSource
import com.unity3d.ads.core.data.repository.AndroidTcfRepository
import com.unity3d.ads.core.data.repository.TcfRepository

internal class TcfRepositoryProvider(private val registry: ServicesRegistry) : Function0<TcfRepository> {
    override fun invoke(): TcfRepository {
        val dataSource = registry.resolveService(ServiceKey("", TcfDataSource::class)) as TcfDataSource
        return AndroidTcfRepository(dataSource)
    }
}
