/*
 * Wraps the SendDiagnosticEvent service in AndroidSendWebViewClientErrorDiagnostics. The
 * diagnostic sender, the type SendDiagnosticEventProvider returns, is its only dependency and is
 * looked up again on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

internal class SendWebViewClientErrorDiagnosticsProvider(val registry: ServicesRegistry) : () -> SendWebViewClientErrorDiagnostics {

    override fun invoke(): SendWebViewClientErrorDiagnostics {
        return AndroidSendWebViewClientErrorDiagnostics(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
