/*
 * Supplies GetOtherRequestPolicy behind the GetRequestPolicy interface, constructed with the
 * session repository looked up in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

/**
 * Creates instances of [GetOtherRequestPolicy].
 *
 * Dependencies:
 * - [SessionRepository]
 */
internal class GetOtherRequestPolicyFactory(
  private val registry: ServicesRegistry
) : () -> GetRequestPolicy {

  /**
   * Every call performs a fresh registry lookup and construction.
   */
  override fun invoke(): GetRequestPolicy = GetOtherRequestPolicy(
    registry.resolveService(ServiceKey("", SessionRepository::class)),
  )
}
