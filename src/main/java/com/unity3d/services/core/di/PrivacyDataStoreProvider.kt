/*
 * Asks UnityAdsModule to create the ByteStringStore DataStore from the app Context and the
 * io_dispatcher; this privacyDataStore overload differs from the one
 * PrivacyByteStringDataSourceProvider calls, which takes a DataStore instead.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class PrivacyDataStoreProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        return module.privacyDataStore(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class))
        )
    }
}
