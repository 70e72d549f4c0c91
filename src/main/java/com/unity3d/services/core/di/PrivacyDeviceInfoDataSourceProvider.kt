/*
 * Builds a new AndroidPrivacyDeviceInfoDataSource on each invoke and hands it the Android Context
 * resolved from the registry. DeviceInfoRepositoryProvider in turn resolves a
 * PrivacyDeviceInfoDataSource from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

class PrivacyDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> PrivacyDeviceInfoDataSource {
    override fun invoke(): PrivacyDeviceInfoDataSource {
        return AndroidPrivacyDeviceInfoDataSource(
            context = registry.resolveService(
                ServiceKey(name = "", kClass = Context::class)
            )
        )
    }
}
