package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.core.properties.ClientProperties

/**
 * Creates instances of [Context].
 *
 * Implementation: Uses ClientProperties static method
 */
internal object ApplicationContextFactory : () -> Context? {

    /**
     * Returns whatever ClientProperties holds, so this yields null until an application context
     * has been stored there; callers must handle null.
     */
    override fun invoke(): Context? = ClientProperties.getApplicationContext()
}
