/*
 * Supplies SDKPropertiesManager: every invoke constructs a new AndroidSDKPropertiesManager and
 * takes nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager

object SdkPropertiesManagerProvider : () -> SDKPropertiesManager {
    override fun invoke(): SDKPropertiesManager {
        return AndroidSDKPropertiesManager()
    }
}
