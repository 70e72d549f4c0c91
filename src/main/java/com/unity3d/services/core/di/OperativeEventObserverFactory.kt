/*
 * Creates an OperativeEventObserver with the same shape as the diagnostic observer, minus the
 * batch request builder. It takes a payload-to-request helper, a dispatcher, its own repository,
 * the universal request store and the background worker, and all five come from the registry held
 * by this factory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * factory function for type com.unity3d.ads.core.domain.events.OperativeEventObserver
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class OperativeEventObserverFactory(private val registry: ServicesRegistry) : () -> OperativeEventObserver {
    /**
     * Only the dispatcher is looked up under a distinct name, default_dispatcher. Each cast with
     * as throws ClassCastException if the registry returns an object of another type.
     */
    override fun invoke(): OperativeEventObserver = OperativeEventObserver(
        getUniversalRequestForPayLoad = (registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class))) as GetUniversalRequestForPayLoad,
        ioDispatcher = (registry.resolveService(ServiceKey(name = "default_dispatcher", type = CoroutineDispatcher::class))) as CoroutineDispatcher,
        operativeEventRepository = (registry.resolveService(ServiceKey(name = "", type = OperativeEventRepository::class))) as OperativeEventRepository,
        universalRequestStore = (registry.resolveService(ServiceKey(name = "", type = UniversalRequestDataSource::class))) as UniversalRequestDataSource,
        backgroundWorker = (registry.resolveService(ServiceKey(name = "", type = BackgroundWorker::class))) as BackgroundWorker,
    )
}
