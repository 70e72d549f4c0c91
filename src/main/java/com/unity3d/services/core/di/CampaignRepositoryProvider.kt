/*
 * Builds a new AndroidCampaignRepository on each invoke. It passes in the GetSharedDataTimestamps
 * use case, which the registry resolves at that moment rather than when the provider is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

class CampaignRepositoryProvider(
    private val registry: ServicesRegistry
) : () -> CampaignRepository {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(
            getSharedDataTimestamps = registry.resolveService(
                ServiceKey(name = "", kClass = GetSharedDataTimestamps::class)
            )
        )
    }
}
