/*
 * Assembles the header bidding token builder by pulling nine collaborators out of the services
 * registry and passing them to AndroidBuildHeaderBiddingToken. The provider keeps only the
 * registry reference and looks up every dependency each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class BuildHeaderBiddingTokenProvider(val registry: ServicesRegistry) : () -> BuildHeaderBiddingToken {

    override fun invoke(): BuildHeaderBiddingToken {
        // Each argument is looked up by its type and cast with as, so an object of another type
        // registered under that key throws ClassCastException here. The arguments are positional,
        // so their order must match the constructor, and they are resolved left to right.
        return AndroidBuildHeaderBiddingToken(registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId, registry.resolveService(ServiceKey("", GetClientInfo::class)) as GetClientInfo, registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps, registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken, registry.resolveService(ServiceKey("", GetInitializationData::class)) as GetInitializationData, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository, registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository)
    }
}
