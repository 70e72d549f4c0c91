/*
 * Supplies a CoroutineDispatcher by forwarding each invoke to the held UnityAdsModule's
 * ioDispatcher.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class IoDispatcherProvider(private val moduleInstance: UnityAdsModule) : Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher {
        return moduleInstance.ioDispatcher()
    }
}
