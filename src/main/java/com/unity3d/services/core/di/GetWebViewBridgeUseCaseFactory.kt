/*
 * Builds the common WebView bridge use case and hands it a CoroutineDispatcher that the registry
 * holds under the name default_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates instances of [GetWebViewBridgeUseCase].
 *
 * Dependencies:
 * - [CoroutineDispatcher], named: "default_dispatcher"
 */
internal class GetWebViewBridgeUseCaseFactory(
  private val registry: ServicesRegistry
) : () -> GetWebViewBridgeUseCase {

  /**
   * The dispatcher is resolved afresh on every call, along with a new use case instance.
   */
  override fun invoke(): GetWebViewBridgeUseCase = CommonGetWebViewBridgeUseCase(
    registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
  )
}
