package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class GetDiagnosticEventRequestFactory(private val registry: ServicesRegistry) : () -> GetDiagnosticEventRequest {
    /**
     * The diagnostic event request depends on GetSharedDataTimestamps alone, looked up under the
     * empty name and cast to that type.
     */
    override fun invoke(): GetDiagnosticEventRequest = GetDiagnosticEventRequest(
        getSharedDataTimestamps = (registry.resolveService(ServiceKey(name = "", type = GetSharedDataTimestamps::class))) as GetSharedDataTimestamps,
    )
}
