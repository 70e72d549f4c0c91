/*
 * Gets a TopicsService by resolving the Android Context and ISDKDispatchers from the registry and
 * passing them to UnityAdsModule.topicsService. It follows the same pattern as
 * MeasurementsServiceProvider.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.ads.topics.TopicsService
import com.unity3d.services.core.domain.ISDKDispatchers

internal class TopicsServiceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<TopicsService> {
    override fun invoke(): TopicsService {
        val context = registry.resolveService(ServiceKey("", Context::class)) as Context
        val dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        return moduleInstance.topicsService(context, dispatchers)
    }
}
