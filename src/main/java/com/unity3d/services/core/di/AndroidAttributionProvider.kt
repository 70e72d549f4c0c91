/*
 * Creates an AndroidAttribution from the app Context, the ISDKDispatchers and the
 * SessionRepository, all fetched from the registry when invoke is called rather than when the
 * provider is constructed.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class AndroidAttributionProvider(private val registry: ServicesRegistry): Function0<AndroidAttribution> {
    override fun invoke(): AndroidAttribution {
        return AndroidAttribution(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
