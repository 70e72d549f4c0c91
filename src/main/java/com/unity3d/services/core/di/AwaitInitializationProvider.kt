/*
 * Supplies AwaitInitialization as a CommonAwaitInitialization backed by the SessionRepository, so
 * callers see only the interface and never the concrete class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

internal class AwaitInitializationProvider(private val registry: ServicesRegistry): Function0<AwaitInitialization> {
    override fun invoke(): AwaitInitialization {
        return CommonAwaitInitialization(registry.resolveService(ServiceKey("", SessionRepository::class)))
    }
}
