/*
 * Builds a SendPrivacyUpdateRequest from a privacy request builder, a request policy and the
 * gateway client, each resolved from the registry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

/**
 * factory function for type com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class SendPrivacyUpdateRequestFactory(private val registry: ServicesRegistry) : () -> SendPrivacyUpdateRequest {
    /**
     * The policy is the one registered as other_req, the same key the transaction observer uses,
     * and not the init_req policy that the initialization-completed request takes.
     */
    override fun invoke(): SendPrivacyUpdateRequest = SendPrivacyUpdateRequest(
        getPrivacyUpdateRequest = (registry.resolveService(ServiceKey(name = "", type = GetPrivacyUpdateRequest::class))) as GetPrivacyUpdateRequest,
        otherReqPolicy = (registry.resolveService(ServiceKey(name = "other_req", type = GetRequestPolicy::class))) as GetRequestPolicy,
        gatewayClient = (registry.resolveService(ServiceKey(name = "", type = GatewayClient::class))) as GatewayClient,
    )
}
