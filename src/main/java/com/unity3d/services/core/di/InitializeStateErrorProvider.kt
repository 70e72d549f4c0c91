/*
 * Creates the InitializeStateError step with the ISDKDispatchers from the registry, like the other
 * initialization-state providers that need only dispatchers.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

internal class InitializeStateErrorProvider(private val registry: ServicesRegistry): Function0<InitializeStateError> {
    override fun invoke(): InitializeStateError {
        return InitializeStateError(registry.resolveService(ServiceKey("", ISDKDispatchers::class)))
    }
}
