/*
 * Supplies the Android implementation behind the TriggerInitializationCompletedRequest interface.
 * It wires that implementation to a request builder, a request policy, the gateway client and the
 * diagnostic event sender, all taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * factory function for type com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class TriggerInitializationCompletedRequestFactory(private val registry: ServicesRegistry) : () -> TriggerInitializationCompletedRequest {
    /**
     * The policy comes from the init_req key rather than other_req, so renaming that key changes
     * which policy the implementation receives. The declared return type stays the interface, so
     * callers of invoke see only TriggerInitializationCompletedRequest.
     */
    override fun invoke(): TriggerInitializationCompletedRequest = AndroidTriggerInitializationCompletedRequest(
        getInitializationCompletedRequest = (registry.resolveService(ServiceKey(name = "", type = GetInitializationCompletedRequest::class))) as GetInitializationCompletedRequest,
        initReqPolicy = (registry.resolveService(ServiceKey(name = "init_req", type = GetRequestPolicy::class))) as GetRequestPolicy,
        gatewayClient = (registry.resolveService(ServiceKey(name = "", type = GatewayClient::class))) as GatewayClient,
        sendDiagnosticEvent = (registry.resolveService(ServiceKey(name = "", type = SendDiagnosticEvent::class))) as SendDiagnosticEvent,
    )
}
