package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

/**
 * factory function for type com.unity3d.ads.core.domain.TriggerInitializeListener
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class TriggerInitializeListenerFactory(private val registry: ServicesRegistry) : () -> TriggerInitializeListener {
    /**
     * The listener's only dependency is the dispatcher registered as "main_dispatcher"; swapping
     * the name for another dispatcher key would change which thread the listener work is scheduled
     * on.
     */
    override fun invoke(): TriggerInitializeListener = TriggerInitializeListener(
        (registry.resolveService(ServiceKey(name = "main_dispatcher", type = CoroutineDispatcher::class))) as CoroutineDispatcher,
    )
}
