package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

/**
 * factory function for type kotlinx.coroutines.Job
 *
 * @param moduleInstance the [UnityAdsModule] creating this type.
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class PublicApiJobFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : () -> Job {
    /**
     * The public API Job is built by the module from the DiagnosticEventRepository; this Job is
     * the one the scope factory resolves under "public_job".
     */
    override fun invoke(): Job = moduleInstance.publicApiJob(
        (registry.resolveService(ServiceKey(name = "", type = DiagnosticEventRepository::class))) as DiagnosticEventRepository,
    )
}
