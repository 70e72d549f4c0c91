package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * factory function for type kotlinx.coroutines.CoroutineScope
 *
 * @param moduleInstance the [UnityAdsModule] creating this type.
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class OmidCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> CoroutineScope {
    /**
     * Delegates to the module's omidCoroutineScope with three positional arguments whose order
     * must match that method: the dispatchers, the exception handler named "sdk", and the Job
     * named "public_job". The Job is itself built from the registry, so its factory runs when this
     * scope is resolved.
     */
    override fun invoke(): CoroutineScope = moduleInstance.omidCoroutineScope(
        (registry.resolveService(ServiceKey(name = "", type = ISDKDispatchers::class))) as ISDKDispatchers,
        (registry.resolveService(ServiceKey(name = "sdk", type = CoroutineExceptionHandler::class))) as CoroutineExceptionHandler,
        (registry.resolveService(ServiceKey(name = "public_job", type = Job::class))) as Job,
    )
}
