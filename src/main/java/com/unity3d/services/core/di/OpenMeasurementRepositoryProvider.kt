/*
 * Creates AndroidOpenMeasurementRepository from the OmidManager and the CoroutineDispatcher
 * registered under main_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class OpenMeasurementRepositoryProvider(val registry: ServicesRegistry) : () -> OpenMeasurementRepository {

    override fun invoke(): OpenMeasurementRepository {
        // The key's name, not its type, picks main_dispatcher over the io and default dispatchers
        // that other providers request. The dispatcher must stay the first constructor argument.
        return AndroidOpenMeasurementRepository(registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager)
    }
}
