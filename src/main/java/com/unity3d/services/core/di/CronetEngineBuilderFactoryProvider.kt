/*
 * A singleton provider whose invoke builds a new CronetEngineBuilderFactory each time, with
 * nothing taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

internal object CronetEngineBuilderFactoryProvider : Function0<CronetEngineBuilderFactory> {
    override fun invoke(): CronetEngineBuilderFactory {
        return CronetEngineBuilderFactory()
    }
}
