/*
 * Builds the Android GetUniversalRequestForPayLoad, whose only dependency is the shared request
 * data use case resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

/**
 * Creates instances of [GetUniversalRequestForPayLoad].
 *
 * Dependencies:
 * - [GetUniversalRequestSharedData]
 */
internal class GetUniversalRequestForPayLoadFactory(
  private val registry: ServicesRegistry
) : () -> GetUniversalRequestForPayLoad {

  /**
   * Callers get the interface type, while a new Android implementation is built on each call.
   */
  override fun invoke(): GetUniversalRequestForPayLoad = AndroidGetUniversalRequestForPayLoad(
    registry.resolveService(ServiceKey("", GetUniversalRequestSharedData::class)),
  )
}
