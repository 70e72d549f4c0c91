/*
 * Wraps the registry's IEventSender in a StoreWebViewEventSender, which
 * StoreEventListenerFactoryProvider resolves by type as its own dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

internal class StoreWebViewEventSenderProvider(private val registry: ServicesRegistry): Function0<StoreWebViewEventSender> {
    override fun invoke(): StoreWebViewEventSender {
        return StoreWebViewEventSender(registry.resolveService(ServiceKey("", IEventSender::class)))
    }
}
