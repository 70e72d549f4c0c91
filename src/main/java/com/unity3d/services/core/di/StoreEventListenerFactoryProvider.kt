/*
 * Creates a StoreEventListenerFactory around the StoreWebViewEventSender resolved from the
 * registry, the type StoreWebViewEventSenderProvider produces.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

internal class StoreEventListenerFactoryProvider(private val registry: ServicesRegistry): Function0<StoreEventListenerFactory> {
    override fun invoke(): StoreEventListenerFactory {
        return StoreEventListenerFactory(registry.resolveService(ServiceKey("", StoreWebViewEventSender::class)))
    }
}
