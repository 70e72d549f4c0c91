/*
 * Gets a MeasurementsService by resolving the Android Context and ISDKDispatchers from the
 * registry and passing them to UnityAdsModule.measurementService. Unlike the providers that use
 * only the registry, this one holds both the module and the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.measurements.MeasurementsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class MeasurementsServiceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<MeasurementsService> {
    override fun invoke(): MeasurementsService {
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        val dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        return moduleInstance.measurementService(context, dispatchers)
    }
}
