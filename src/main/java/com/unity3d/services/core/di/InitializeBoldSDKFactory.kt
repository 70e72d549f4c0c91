/*
 * Wires together the Android SDK initialization use case, which has the most dependencies of any
 * factory here. It resolves fifteen services from the registry each time invoke runs. These are a
 * dispatcher under the name default_dispatcher, the OM SDK initializer, the initialization request
 * builder and its policy under the name init_req, and cache clearing. They also include the
 * gateway initialization response handler and gateway client, session, diagnostic and storage
 * components, event observers, the initialize listener trigger, a configuration reader and an SDK
 * properties manager. Callers see the result only as InitializeBoldSDK.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Creates instances of [InitializeBoldSDK].
 *
 * Dependencies:
 * - [CoroutineDispatcher], named: "default_dispatcher"
 * - [InitializeOMSDK]
 * - [GetInitializationRequest]
 * - [GetRequestPolicy], named: "init_req"
 * - [ClearCache]
 * - [HandleGatewayInitializationResponse]
 * - [GatewayClient]
 * - [SessionRepository]
 * - [EventObservers]
 * - [TriggerInitializeListener]
 * - [SendDiagnosticEvent]
 * - [DiagnosticEventRepository]
 * - [StorageManager]
 * - [ConfigurationReader]
 * - [SDKPropertiesManager]
 */
internal class InitializeBoldSDKFactory(
  private val registry: ServicesRegistry
) : () -> InitializeBoldSDK {

  /**
   * Several factories in this package produce a GetRequestPolicy, so this lookup carries the name
   * init_req alongside the class in its key. All fifteen arguments are positional and must keep
   * the order of the AndroidInitializeBoldSDK constructor. They are evaluated left to right, so
   * every lookup finishes before construction begins.
   */
  override fun invoke(): InitializeBoldSDK = AndroidInitializeBoldSDK(
    registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
    registry.resolveService(ServiceKey("", InitializeOMSDK::class)),
    registry.resolveService(ServiceKey("", GetInitializationRequest::class)),
    registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)),
    registry.resolveService(ServiceKey("", ClearCache::class)),
    registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)),
    registry.resolveService(ServiceKey("", GatewayClient::class)),
    registry.resolveService(ServiceKey("", SessionRepository::class)),
    registry.resolveService(ServiceKey("", EventObservers::class)),
    registry.resolveService(ServiceKey("", TriggerInitializeListener::class)),
    registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
    registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)),
    registry.resolveService(ServiceKey("", StorageManager::class)),
    registry.resolveService(ServiceKey("", ConfigurationReader::class)),
    registry.resolveService(ServiceKey("", SDKPropertiesManager::class)),
  )
}
