/*
 * Builds an AndroidStoreDataSource from the Android Context resolved from the registry, and makes
 * a new instance each time invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidStoreDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

internal class StoreDataSourceProvider(private val registry: ServicesRegistry) : Function0<StoreDataSource> {
    override fun invoke(): StoreDataSource {
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        return AndroidStoreDataSource(context)
    }
}
