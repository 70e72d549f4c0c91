/*
 * Assembles a LegacyShowUseCase from seven registry entries: the main dispatcher, the Show use
 * case, the ad and session repositories, the diagnostic event sender, the operative event API and
 * the initialization state getter. Nothing is cached here, so each invoke resolves all seven
 * again.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * factory function for type com.unity3d.ads.core.domain.LegacyShowUseCase
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class LegacyShowUseCaseFactory(private val registry: ServicesRegistry) : () -> LegacyShowUseCase {
    /**
     * The dispatcher comes from the key named main_dispatcher, unlike the event observers, which
     * take default_dispatcher. The arguments are positional and must keep the constructor's order.
     */
    override fun invoke(): LegacyShowUseCase = LegacyShowUseCase(
        (registry.resolveService(ServiceKey(name = "main_dispatcher", type = CoroutineDispatcher::class))) as CoroutineDispatcher,
        (registry.resolveService(ServiceKey(name = "", type = Show::class))) as Show,
        (registry.resolveService(ServiceKey(name = "", type = AdRepository::class))) as AdRepository,
        (registry.resolveService(ServiceKey(name = "", type = SendDiagnosticEvent::class))) as SendDiagnosticEvent,
        (registry.resolveService(ServiceKey(name = "", type = GetOperativeEventApi::class))) as GetOperativeEventApi,
        (registry.resolveService(ServiceKey(name = "", type = GetInitializationState::class))) as GetInitializationState,
        (registry.resolveService(ServiceKey(name = "", type = SessionRepository::class))) as SessionRepository,
    )
}
