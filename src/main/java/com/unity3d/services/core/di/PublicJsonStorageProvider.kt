/*
 * Returns the JsonStorage from UnityAdsModule.publicJsonStorage on each invoke, and never uses the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.misc.JsonStorage

internal class PublicJsonStorageProvider(private val moduleInstance: UnityAdsModule) : Function0<JsonStorage> {
    override fun invoke(): JsonStorage {
        return moduleInstance.publicJsonStorage()
    }
}
