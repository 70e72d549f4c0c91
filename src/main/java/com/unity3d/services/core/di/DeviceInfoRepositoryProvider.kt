/*
 * Assembles an AndroidDeviceInfoRepository from four registry lookups done on every invoke: the
 * static, dynamic and privacy device-info data sources plus the SessionRepository. The repository
 * combines three data sources with session state. All four services must be resolvable when invoke
 * is called, not when the provider is built, because the constructor only stores the registry.
 * Each call yields a new repository built from whatever the registry returns at that moment.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

class DeviceInfoRepositoryProvider(
    private val registry: ServicesRegistry
) : () -> DeviceInfoRepository {
    override fun invoke(): DeviceInfoRepository {
        return AndroidDeviceInfoRepository(
            staticDeviceInfoDataSource = registry.resolveService(
                ServiceKey(name = "", kClass = StaticDeviceInfoDataSource::class)
            ),
            dynamicDeviceInfoDataSource = registry.resolveService(
                ServiceKey(name = "", kClass = DynamicDeviceInfoDataSource::class)
            ),
            privacyDeviceInfoDataSource = registry.resolveService(
                ServiceKey(name = "", kClass = PrivacyDeviceInfoDataSource::class)
            ),
            sessionRepository = registry.resolveService(
                ServiceKey(name = "", kClass = SessionRepository::class)
            )
        )
    }
}
