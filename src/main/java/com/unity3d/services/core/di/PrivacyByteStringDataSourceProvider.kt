/*
 * Turns the DataStore found under the privacy.pb name into a ByteStringDataSource through
 * UnityAdsModule.privacyDataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class PrivacyByteStringDataSourceProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // DataStore::class carries no type argument, so only the name selects this store.
        return module.privacyDataStore(registry.resolveService(ServiceKey("privacy.pb", DataStore::class)))
    }
}
