/*
 * Creates AndroidLegacyUserConsentRepository over the registry's LegacyUserConsentDataSource, a
 * new repository on each invoke call. The data source is its only constructor argument.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

internal class LegacyUserConsentRepositoryProvider(val registry: ServicesRegistry) : () -> LegacyUserConsentRepository {

    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(registry.resolveService(ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource)
    }
}
