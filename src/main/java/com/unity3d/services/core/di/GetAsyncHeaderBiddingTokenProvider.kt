/*
 * Builds GetAsyncHeaderBiddingToken as a CommonInitAwaitingGetHeaderBiddingToken, combining the
 * plain GetHeaderBiddingToken with GetInitializationState, AwaitInitialization, a diagnostic-event
 * sender and the SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class GetAsyncHeaderBiddingTokenProvider(private val registry: ServicesRegistry): Function0<GetAsyncHeaderBiddingToken> {
    override fun invoke(): GetAsyncHeaderBiddingToken {
        // The AwaitInitialization it receives is resolved by type, which is the type
        // AwaitInitializationProvider supplies; nothing is cached here, so each invoke resolves
        // all five again.
        return CommonInitAwaitingGetHeaderBiddingToken(
            registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("", GetInitializationState::class)),
            registry.resolveService(ServiceKey("", AwaitInitialization::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
