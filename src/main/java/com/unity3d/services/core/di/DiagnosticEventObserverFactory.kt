/*
 * Builds a DiagnosticEventObserver by pulling each of its six collaborators out of a
 * ServicesRegistry. The registry is the only state the factory holds. Every call to invoke looks
 * the dependencies up again and passes them by parameter name to a fresh observer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * factory function for type com.unity3d.ads.core.domain.events.DiagnosticEventObserver
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class DiagnosticEventObserverFactory(private val registry: ServicesRegistry) : () -> DiagnosticEventObserver {
    /**
     * Each dependency is found by a ServiceKey made of a type and a name, then cast with as, which
     * throws ClassCastException if the registry hands back an object of another type. The
     * dispatcher is the one stored under the name default_dispatcher, while the other five lookups
     * share one name and differ only by type.
     */
    override fun invoke(): DiagnosticEventObserver = DiagnosticEventObserver(
        getUniversalRequestForPayLoad = (registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class))) as GetUniversalRequestForPayLoad,
        getDiagnosticEventBatchRequest = (registry.resolveService(ServiceKey(name = "", type = GetDiagnosticEventBatchRequest::class))) as GetDiagnosticEventBatchRequest,
        ioDispatcher = (registry.resolveService(ServiceKey(name = "default_dispatcher", type = CoroutineDispatcher::class))) as CoroutineDispatcher,
        diagnosticEventRepository = (registry.resolveService(ServiceKey(name = "", type = DiagnosticEventRepository::class))) as DiagnosticEventRepository,
        universalRequestStore = (registry.resolveService(ServiceKey(name = "", type = UniversalRequestDataSource::class))) as UniversalRequestDataSource,
        backgroundWorker = (registry.resolveService(ServiceKey(name = "", type = BackgroundWorker::class))) as BackgroundWorker,
    )
}
