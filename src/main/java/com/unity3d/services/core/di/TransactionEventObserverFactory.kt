/*
 * Creates a TransactionEventObserver from six registry entries. Unlike the operative and
 * diagnostic observers, it takes the gateway client and a request policy directly instead of a
 * universal request store and background worker, and it also reads a ByteStringDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/**
 * factory function for type com.unity3d.ads.core.domain.events.TransactionEventObserver
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class TransactionEventObserverFactory(private val registry: ServicesRegistry) : () -> TransactionEventObserver {
    /**
     * Three lookups use named keys: the dispatcher under default_dispatcher, the policy under
     * other_req, and the byte string source under iap_transaction.pb. The remaining three share a
     * name and differ only by type.
     */
    override fun invoke(): TransactionEventObserver = TransactionEventObserver(
        getUniversalRequestForPayLoad = (registry.resolveService(ServiceKey(name = "", type = GetUniversalRequestForPayLoad::class))) as GetUniversalRequestForPayLoad,
        dispatcher = (registry.resolveService(ServiceKey(name = "default_dispatcher", type = CoroutineDispatcher::class))) as CoroutineDispatcher,
        transactionEventRepository = (registry.resolveService(ServiceKey(name = "", type = TransactionEventRepository::class))) as TransactionEventRepository,
        gatewayClient = (registry.resolveService(ServiceKey(name = "", type = GatewayClient::class))) as GatewayClient,
        otherReqPolicy = (registry.resolveService(ServiceKey(name = "other_req", type = GetRequestPolicy::class))) as GetRequestPolicy,
        byteStringDataSource = (registry.resolveService(ServiceKey(name = "iap_transaction.pb", type = ByteStringDataSource::class))) as ByteStringDataSource,
    )
}
