/*
 * Builds a GetOperativeEventRequest from four collaborators taken from the registry: an id helper
 * plus the device, session and campaign repositories. The factory keeps no state beyond the
 * registry reference, and named arguments tie each lookup to its constructor parameter.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetOperativeEventRequest
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class GetOperativeEventRequestFactory(private val registry: ServicesRegistry) : () -> GetOperativeEventRequest {
    /**
     * Named arguments are evaluated in the written order, so the registry is queried for
     * GetByteStringId first and CampaignRepository last. A failed cast stops the build before the
     * constructor runs.
     */
    override fun invoke(): GetOperativeEventRequest = GetOperativeEventRequest(
        getByteStringId = (registry.resolveService(ServiceKey(name = "", type = GetByteStringId::class))) as GetByteStringId,
        deviceInfoRepository = (registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class))) as DeviceInfoRepository,
        sessionRepository = (registry.resolveService(ServiceKey(name = "", type = SessionRepository::class))) as SessionRepository,
        campaignRepository = (registry.resolveService(ServiceKey(name = "", type = CampaignRepository::class))) as CampaignRepository,
    )
}
