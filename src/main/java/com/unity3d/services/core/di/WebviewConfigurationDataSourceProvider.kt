/*
 * Builds a WebviewConfigurationDataSource over the DataStore named "webview_config.pb".
 * DataStore::class is the raw, erased class, so the name alone separates this store from the
 * "universal_request.pb" one.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

class WebviewConfigurationDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> WebviewConfigurationDataSource {
    override fun invoke(): WebviewConfigurationDataSource {
        return WebviewConfigurationDataSource(
            dataStore = registry.resolveService(
                ServiceKey(name = "webview_config.pb", kClass = DataStore::class)
            )
        )
    }
}
