/*
 * Supplies the NativeConfiguration that UnityAdsModule.defaultNativeConfiguration returns on each
 * invoke, and adds no logic of its own.
 */
package com.unity3d.services.core.di

import gatewayprotocol.v1.NativeConfigurationOuterClass.NativeConfiguration

internal class NativeConfigurationProvider(private val moduleInstance: UnityAdsModule) : Function0<NativeConfiguration> {
    override fun invoke(): NativeConfiguration {
        return moduleInstance.defaultNativeConfiguration()
    }
}
