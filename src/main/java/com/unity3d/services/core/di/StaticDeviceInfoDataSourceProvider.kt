/*
 * Assembles an AndroidStaticDeviceInfoDataSource on each invoke from four registry lookups: the
 * Context, the ByteStringDataSource named "glinfo.pb", an AnalyticsDataSource and a
 * StoreDataSource. The result is one of the three data sources that DeviceInfoRepositoryProvider
 * resolves for AndroidDeviceInfoRepository.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

class StaticDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> StaticDeviceInfoDataSource {
    override fun invoke(): StaticDeviceInfoDataSource {
        // The GL info store is selected by its name because ByteStringDataSource is bound under
        // several names, for example "iap_transaction.pb" for transactions.
        return AndroidStaticDeviceInfoDataSource(
            context = registry.resolveService(
                ServiceKey(name = "", kClass = Context::class)
            ),
            glInfoDataStore = registry.resolveService(
                ServiceKey(name = "glinfo.pb", kClass = ByteStringDataSource::class)
            ),
            analyticsDataSource = registry.resolveService(
                ServiceKey(name = "", kClass = AnalyticsDataSource::class)
            ),
            storeDataSource = registry.resolveService(
                ServiceKey(name = "", kClass = StoreDataSource::class)
            )
        )
    }
}
