/*
 * Assembles the Android shared request data use case from five registry lookups: a timestamps use
 * case, the session, device info and developer consent repositories, and the limited session token
 * use case. All five are resolved when invoke runs, so the registry must be able to provide each
 * of them at that point.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

/**
 * Creates instances of [GetUniversalRequestSharedData].
 *
 * Dependencies:
 * - [GetSharedDataTimestamps]
 * - [SessionRepository]
 * - [DeviceInfoRepository]
 * - [GetLimitedSessionToken]
 * - [DeveloperConsentRepository]
 */
internal class GetUniversalRequestSharedDataFactory(
  private val registry: ServicesRegistry
) : () -> GetUniversalRequestSharedData {

  /**
   * Arguments are positional, so their order must follow the AndroidGetUniversalRequestSharedData
   * constructor parameters.
   */
  override fun invoke(): GetUniversalRequestSharedData = AndroidGetUniversalRequestSharedData(
    registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)),
    registry.resolveService(ServiceKey("", SessionRepository::class)),
    registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
    registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)),
    registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)),
  )
}
