/*
 * Builds a new AndroidMediationDataSource on each invoke around the JsonStorage registered under
 * the name "PUBLIC". Any JsonStorage bound under a different name is not used here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

class MediationDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> MediationDataSource {
    override fun invoke(): MediationDataSource {
        return AndroidMediationDataSource(
            jsonStorage = registry.resolveService(
                ServiceKey(name = "PUBLIC", kClass = JsonStorage::class)
            )
        )
    }
}
