/*
 * Wires a TransactionEventManager from seven registry lookups done on each invoke: a
 * CoroutineScope named "transaction_scope", the StoreMonitor, the GetTransactionData and
 * GetTransactionRequest use cases, the TransactionEventRepository, the ByteStringDataSource named
 * "iap_transaction.pb" and SendDiagnosticEvent. Every dependency is resolved inside invoke, so
 * each one must be registered before the first call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlinx.coroutines.CoroutineScope

class TransactionEventManagerProvider(
    private val registry: ServicesRegistry
) : () -> TransactionEventManager {
    override fun invoke(): TransactionEventManager {
        // The scope and the transaction store are chosen by name. The key "iap_transaction.pb"
        // keeps this ByteStringDataSource apart from the "glinfo.pb" one used for static device
        // info.
        return TransactionEventManager(
            scope = registry.resolveService(
                ServiceKey(name = "transaction_scope", kClass = CoroutineScope::class)
            ),
            storeMonitor = registry.resolveService(
                ServiceKey(name = "", kClass = StoreMonitor::class)
            ),
            getTransactionData = registry.resolveService(
                ServiceKey(name = "", kClass = GetTransactionData::class)
            ),
            getTransactionRequest = registry.resolveService(
                ServiceKey(name = "", kClass = GetTransactionRequest::class)
            ),
            transactionEventRepository = registry.resolveService(
                ServiceKey(name = "", kClass = TransactionEventRepository::class)
            ),
            transactionStore = registry.resolveService(
                ServiceKey(name = "iap_transaction.pb", kClass = ByteStringDataSource::class)
            ),
            sendDiagnosticEvent = registry.resolveService(
                ServiceKey(name = "", kClass = SendDiagnosticEvent::class)
            )
        )
    }
}
