/*
 * Builds the Android handler for gateway universal responses from the session and device info
 * repositories in the registry and returns it as the HandleGatewayUniversalResponse interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

/**
 * Creates instances of [HandleGatewayUniversalResponse].
 *
 * Dependencies:
 * - [SessionRepository]
 * - [DeviceInfoRepository]
 */
internal class HandleGatewayUniversalResponseFactory(
  private val registry: ServicesRegistry
) : () -> HandleGatewayUniversalResponse {

  /**
   * The session repository comes first and device info second, matching the constructor's
   * parameter order.
   */
  override fun invoke(): HandleGatewayUniversalResponse = AndroidHandleGatewayUniversalResponse(
    registry.resolveService(ServiceKey("", SessionRepository::class)),
    registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
  )
}
