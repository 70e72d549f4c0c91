/*
 * Builds a UniversalRequestEventSender from the gateway client and the gateway response handler,
 * both found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * factory function for type com.unity3d.ads.core.domain.events.UniversalRequestEventSender
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class UniversalRequestEventSenderFactory(private val registry: ServicesRegistry) : () -> UniversalRequestEventSender {
    /**
     * Both keys share one name and differ only by type. Each lookup and cast runs again on every
     * invoke, so no sender is reused across calls.
     */
    override fun invoke(): UniversalRequestEventSender = UniversalRequestEventSender(
        gatewayClient = (registry.resolveService(ServiceKey(name = "", type = GatewayClient::class))) as GatewayClient,
        handleGatewayEventResponse = (registry.resolveService(ServiceKey(name = "", type = HandleGatewayEventResponse::class))) as HandleGatewayEventResponse,
    )
}
