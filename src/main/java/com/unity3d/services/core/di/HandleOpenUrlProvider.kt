/*
 * Creates AndroidHandleOpenUrl with the Android Context taken from the registry; the Context is
 * its only dependency.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class HandleOpenUrlProvider(val registry: ServicesRegistry) : () -> HandleOpenUrl {

    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}
