/*
 * Builds AndroidShow from the AdRepository, the GameServerIdReader and the diagnostic event
 * sender, each looked up by type in the registry. AdRepository is the same service
 * GetAdObjectProvider wraps.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show

internal class ShowProvider(val registry: ServicesRegistry) : () -> Show {

    override fun invoke(): Show {
        return AndroidShow(registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository, registry.resolveService(ServiceKey("", GameServerIdReader::class)) as GameServerIdReader, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
