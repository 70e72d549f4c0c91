/*
 * Creates the InitializeStateCreate initialization step with the ISDKDispatchers resolved from the
 * registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate

internal class InitializeStateCreateProvider(private val registry: ServicesRegistry): Function0<InitializeStateCreate> {
    override fun invoke(): InitializeStateCreate {
        return InitializeStateCreate(registry.resolveService(ServiceKey("", ISDKDispatchers::class)))
    }
}
