/*
 * Builds a new AndroidDeveloperConsentRepository on each invoke. Its data source is whatever
 * DeveloperConsentDataSource the registry resolves when invoke runs, so the lookup is deferred
 * until the repository is actually requested.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

class DeveloperConsentRepositoryProvider(
    private val registry: ServicesRegistry
) : () -> DeveloperConsentRepository {
    override fun invoke(): DeveloperConsentRepository {
        return AndroidDeveloperConsentRepository(
            dataSource = registry.resolveService(
                ServiceKey(name = "", kClass = DeveloperConsentDataSource::class)
            )
        )
    }
}
