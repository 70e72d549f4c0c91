/*
 * Provides the Android implementation of HandleGatewayEventResponse behind its interface type.
 * With no dependencies, it is a singleton object that holds no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.AndroidHandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

/**
 * factory function for type com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
 */
internal object HandleGatewayEventResponseFactory : () -> HandleGatewayEventResponse {
    override fun invoke(): HandleGatewayEventResponse = AndroidHandleGatewayEventResponse()
}
