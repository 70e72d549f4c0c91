/*
 * Resolves a VolumeChange from the registry and passes it to UnityAdsModule.volumeChangeMonitor,
 * returning whatever VolumeChangeMonitor that method yields on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeMonitor

internal class VolumeChangeMonitorProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<VolumeChangeMonitor> {
    override fun invoke(): VolumeChangeMonitor {
        val volumeChange = registry.resolveService(ServiceKey("", VolumeChange::class)) as VolumeChange
        return moduleInstance.volumeChangeMonitor(volumeChange)
    }
}
