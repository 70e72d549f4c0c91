/*
 * Builds an AndroidDynamicDeviceInfoDataSource from the Android Context and a LifecycleDataSource,
 * both pulled from the registry each time invoke is called.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal class DynamicDeviceInfoDataSourceProvider(private val registry: ServicesRegistry) : Function0<DynamicDeviceInfoDataSource> {
    override fun invoke(): DynamicDeviceInfoDataSource {
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        // Context is resolved first, and a failed cast on either lookup throws before any data
        // source is built.
        val lifecycleDataSource = registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource
        return AndroidDynamicDeviceInfoDataSource(context, lifecycleDataSource)
    }
}
