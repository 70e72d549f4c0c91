/*
 * Builds AndroidRefresh from four registry services: the default_dispatcher dispatcher, the
 * refresh request builder, the request policy named ad_req, and the GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class RefreshProvider(val registry: ServicesRegistry) : () -> Refresh {

    override fun invoke(): Refresh {
        // The ad_req name selects one GetRequestPolicy, so renaming it hands AndroidRefresh a
        // different policy with no compile error.
        return AndroidRefresh(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest, registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
    }
}
