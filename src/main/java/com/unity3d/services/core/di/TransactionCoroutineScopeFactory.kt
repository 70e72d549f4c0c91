/*
 * Obtains the transaction CoroutineScope by delegating to
 * UnityAdsModule.transactionCoroutineScope. It uses the same three registry lookups as the token
 * scope factory: SDK dispatchers, the k0_2 named sdk and the a2 named public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import km.a2
import km.k0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Creates instances of [CoroutineScope].
 *
 * Dependencies:
 * - [ISDKDispatchers]
 * - [k0_2], named: "sdk"
 * - [a2], named: "public_job"
 */
internal class TransactionCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> CoroutineScope {

    /**
     * All three arguments are resolved, left to right, before the module method runs.
     */
    override fun invoke(): CoroutineScope = moduleInstance.transactionCoroutineScope(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        registry.resolveService(ServiceKey("sdk", k0_2::class)),
        registry.resolveService(ServiceKey("public_job", a2::class)),
    )
}
