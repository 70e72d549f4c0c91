/*
 * Builds a UniversalRequestDataSource over the DataStore named "universal_request.pb". Since
 * DataStore::class carries no type argument, only that name tells this store apart from other
 * DataStore bindings.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource

class UniversalRequestDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> UniversalRequestDataSource {
    override fun invoke(): UniversalRequestDataSource {
        return UniversalRequestDataSource(
            dataStore = registry.resolveService(
                ServiceKey(name = "universal_request.pb", kClass = DataStore::class)
            )
        )
    }
}
