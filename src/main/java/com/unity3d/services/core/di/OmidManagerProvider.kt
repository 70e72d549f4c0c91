/*
 * Supplies OmidManager: every invoke constructs a new AndroidOmidManager without touching the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.OmidManager

object OmidManagerProvider : () -> OmidManager {
    override fun invoke(): OmidManager {
        return AndroidOmidManager()
    }
}
