/*
 * Builds the Android handler for gateway initialization responses. It combines a transaction event
 * manager, the use case that triggers the initialization-completed request, the session repository
 * and a CoroutineScope keyed by the name init_scope. All four are resolved from the registry when
 * invoke runs, and the result is returned behind the HandleGatewayInitializationResponse
 * interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Creates instances of [HandleGatewayInitializationResponse].
 *
 * Dependencies:
 * - [TransactionEventManager]
 * - [TriggerInitializationCompletedRequest]
 * - [SessionRepository]
 * - [CoroutineScope], named: "init_scope"
 */
internal class HandleGatewayInitializationResponseFactory(
  private val registry: ServicesRegistry
) : () -> HandleGatewayInitializationResponse {

  /**
   * Argument order must match the constructor of AndroidHandleGatewayInitializationResponse, with
   * the named scope passed last.
   */
  override fun invoke(): HandleGatewayInitializationResponse = AndroidHandleGatewayInitializationResponse(
    registry.resolveService(ServiceKey("", TransactionEventManager::class)),
    registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)),
    registry.resolveService(ServiceKey("", SessionRepository::class)),
    registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)),
  )
}
