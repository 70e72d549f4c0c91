/*
 * Produces the GetAdPlayer service as a CommonGetAdPlayer built from seven registry lookups:
 * DeviceInfoRepository, SessionRepository, ExecuteAdViewerRequest, SendDiagnosticEvent, the
 * default dispatcher, the AdPlayerScope and the OpenMeasurementRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CoroutineDispatcher

internal class GetAdPlayerProvider(private val registry: ServicesRegistry): Function0<GetAdPlayer> {
    override fun invoke(): GetAdPlayer {
        // All seven lookups run on every invoke, so each service must be resolvable by the time
        // this runs; the AdPlayerScope is the type AdPlayerScopeProvider builds from that same
        // default dispatcher name.
        return CommonGetAdPlayer(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", AdPlayerScope::class)),
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class))
        )
    }
}
