/*
 * Supplies SDKMetricsSender by forwarding each invoke to the held UnityAdsModule's sdkMetrics(),
 * with no registry lookup involved.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

class SdkMetricsSenderProvider(
    private val moduleInstance: UnityAdsModule
) : () -> SDKMetricsSender {
    override fun invoke(): SDKMetricsSender {
        return moduleInstance.sdkMetrics()
    }
}
