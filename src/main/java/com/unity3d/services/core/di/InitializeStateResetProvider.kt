/*
 * Creates the InitializeStateReset step with the ISDKDispatchers resolved from the registry each
 * time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class InitializeStateResetProvider(private val registry: ServicesRegistry): Function0<InitializeStateReset> {
    override fun invoke(): InitializeStateReset {
        return InitializeStateReset(registry.resolveService(ServiceKey("", ISDKDispatchers::class)))
    }
}
