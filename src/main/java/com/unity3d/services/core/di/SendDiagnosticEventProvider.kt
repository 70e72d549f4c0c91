/*
 * Creates AndroidSendDiagnosticEvent from the DiagnosticEventRepository and
 * GetDiagnosticEventRequest services. CacheFileProvider, ClearCacheProvider, ShowProvider and
 * SessionRepositoryProvider all resolve SendDiagnosticEvent, the type this provider returns.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class SendDiagnosticEventProvider(val registry: ServicesRegistry) : () -> SendDiagnosticEvent {

    override fun invoke(): SendDiagnosticEvent {
        return AndroidSendDiagnosticEvent(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository, registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest)
    }
}
