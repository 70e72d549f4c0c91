/*
 * Builds the limited session token use case and returns the Android implementation behind the
 * GetLimitedSessionToken interface. Its device info, session and mediation repositories come from
 * the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

/**
 * Creates instances of [GetLimitedSessionToken].
 *
 * Dependencies:
 * - [DeviceInfoRepository]
 * - [SessionRepository]
 * - [MediationRepository]
 */
internal class GetLimitedSessionTokenFactory(
  private val registry: ServicesRegistry
) : () -> GetLimitedSessionToken {

  /**
   * Arguments are matched by position, so reordering these lookups would need a matching change to
   * the AndroidGetLimitedSessionToken constructor.
   */
  override fun invoke(): GetLimitedSessionToken = AndroidGetLimitedSessionToken(
    registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
    registry.resolveService(ServiceKey("", SessionRepository::class)),
    registry.resolveService(ServiceKey("", MediationRepository::class)),
  )
}
