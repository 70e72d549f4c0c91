/*
 * Creates AndroidMediationRepository around the registry's MediationDataSource; each invoke looks
 * the data source up again and builds a new repository object.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository

internal class MediationRepositoryProvider(val registry: ServicesRegistry) : () -> MediationRepository {

    override fun invoke(): MediationRepository {
        return AndroidMediationRepository(registry.resolveService(ServiceKey("", MediationDataSource::class)) as MediationDataSource)
    }
}
