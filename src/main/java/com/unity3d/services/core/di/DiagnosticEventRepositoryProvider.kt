/*
 * Builds a new AndroidDiagnosticEventRepository on each invoke from two registry lookups: a
 * CoroutineTimer and the GetDiagnosticEventRequest use case.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer

class DiagnosticEventRepositoryProvider(
    private val registry: ServicesRegistry
) : () -> DiagnosticEventRepository {
    override fun invoke(): DiagnosticEventRepository {
        // Both lookups run inside invoke, so the timer and the request builder are whichever
        // instances the registry returns at this call.
        return AndroidDiagnosticEventRepository(
            coroutineTimer = registry.resolveService(
                ServiceKey(name = "", kClass = CoroutineTimer::class)
            ),
            getDiagnosticEventRequest = registry.resolveService(
                ServiceKey(name = "", kClass = GetDiagnosticEventRequest::class)
            )
        )
    }
}
