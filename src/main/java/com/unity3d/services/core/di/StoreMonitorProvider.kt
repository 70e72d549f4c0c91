/*
 * Creates a StoreMonitor bound to the StoreExceptionHandler resolved from the registry, the type
 * StoreExceptionHandlerProvider supplies.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

internal class StoreMonitorProvider(private val registry: ServicesRegistry): Function0<StoreMonitor> {
    override fun invoke(): StoreMonitor {
        return StoreMonitor(registry.resolveService(ServiceKey("", StoreExceptionHandler::class)))
    }
}
