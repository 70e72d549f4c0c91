/*
 * Supplies the init request policy typed as the GetRequestPolicy interface, built from the session
 * repository found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

/**
 * Creates instances of [GetInitRequestPolicy].
 *
 * Dependencies:
 * - [SessionRepository]
 */
internal class GetInitRequestPolicyFactory(
  private val registry: ServicesRegistry
) : () -> GetRequestPolicy {

  /**
   * Creates a new GetInitRequestPolicy on every call, and the registry lookup happens at call
   * time.
   */
  override fun invoke(): GetRequestPolicy = GetInitRequestPolicy(
    registry.resolveService(ServiceKey("", SessionRepository::class)),
  )
}
