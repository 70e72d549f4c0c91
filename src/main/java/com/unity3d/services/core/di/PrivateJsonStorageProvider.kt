/*
 * Returns the JsonStorage from UnityAdsModule.privateJsonStorage on each invoke, and never uses
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class PrivateJsonStorageProvider(private val moduleInstance: UnityAdsModule) : Function0<JsonStorage> {
    override fun invoke(): JsonStorage {
        return moduleInstance.privateJsonStorage()
    }
}
