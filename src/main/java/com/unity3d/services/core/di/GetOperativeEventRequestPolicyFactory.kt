/*
 * Supplies the operative event request policy typed as GetRequestPolicy, constructed around the
 * session repository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

/**
 * Creates instances of [GetOperativeEventRequestPolicy].
 *
 * Dependencies:
 * - [SessionRepository]
 */
internal class GetOperativeEventRequestPolicyFactory(
  private val registry: ServicesRegistry
) : () -> GetRequestPolicy {

  /**
   * Returns a new GetOperativeEventRequestPolicy on each call; this factory keeps no instance.
   */
  override fun invoke(): GetRequestPolicy = GetOperativeEventRequestPolicy(
    registry.resolveService(ServiceKey("", SessionRepository::class)),
  )
}
