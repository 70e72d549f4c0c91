/*
 * Obtains the token CoroutineScope by delegating to UnityAdsModule.getTokenCoroutineScope. It
 * passes the SDK dispatchers, plus the k0_2 named sdk and the a2 named public_job from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import km.a2
import km.k0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Creates instances of [CoroutineScope].
 *
 * Dependencies:
 * - [ISDKDispatchers]
 * - [k0_2], named: "sdk"
 * - [a2], named: "public_job"
 */
internal class TokenCoroutineScopeFactory(
  private val moduleInstance: UnityAdsModule,
  private val registry: ServicesRegistry
) : () -> CoroutineScope {

  /**
   * All three lookups run left to right before the module method is called.
   */
  override fun invoke(): CoroutineScope = moduleInstance.getTokenCoroutineScope(
    registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
    registry.resolveService(ServiceKey("sdk", k0_2::class)),
    registry.resolveService(ServiceKey("public_job", a2::class)),
  )
}
