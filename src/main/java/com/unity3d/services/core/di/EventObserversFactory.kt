/*
 * Assembles an EventObservers holder from the operative, diagnostic and transaction observers, so
 * all three must be resolvable from the same registry before invoke can succeed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

/**
 * factory function for type com.unity3d.ads.core.domain.events.EventObservers
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class EventObserversFactory(private val registry: ServicesRegistry) : () -> EventObservers {
    /**
     * The arguments are positional, so their order must match the EventObservers constructor.
     * Because the three types differ, a swap would fail to compile rather than wire the wrong
     * observer.
     */
    override fun invoke(): EventObservers = EventObservers(
        (registry.resolveService(ServiceKey(name = "", type = OperativeEventObserver::class))) as OperativeEventObserver,
        (registry.resolveService(ServiceKey(name = "", type = DiagnosticEventObserver::class))) as DiagnosticEventObserver,
        (registry.resolveService(ServiceKey(name = "", type = TransactionEventObserver::class))) as TransactionEventObserver,
    )
}
