/*
 * Supplies a GetDiagnosticEventBatchRequest that needs no dependencies, so the factory is a
 * stateless singleton object that holds no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
 */
internal object GetDiagnosticEventBatchRequestFactory : () -> GetDiagnosticEventBatchRequest {
    override fun invoke(): GetDiagnosticEventBatchRequest = GetDiagnosticEventBatchRequest()
}
