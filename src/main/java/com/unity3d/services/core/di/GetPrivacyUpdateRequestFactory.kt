/*
 * Builds GetPrivacyUpdateRequest on top of a GetUniversalRequestForPayLoad use case taken from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

/**
 * Creates instances of [GetPrivacyUpdateRequest].
 *
 * Dependencies:
 * - [GetUniversalRequestForPayLoad]
 */
internal class GetPrivacyUpdateRequestFactory(
  private val registry: ServicesRegistry
) : () -> GetPrivacyUpdateRequest {

  /**
   * The payload use case is looked up only when this call runs, and again each time it runs.
   */
  override fun invoke(): GetPrivacyUpdateRequest = GetPrivacyUpdateRequest(
    registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
  )
}
