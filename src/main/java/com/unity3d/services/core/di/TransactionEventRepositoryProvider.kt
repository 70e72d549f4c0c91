/*
 * A singleton provider with no dependencies; each invoke builds a new
 * AndroidTransactionEventRepository and returns it as the TransactionEventRepository interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository

internal object TransactionEventRepositoryProvider : () -> TransactionEventRepository {

    override fun invoke(): TransactionEventRepository {
        return AndroidTransactionEventRepository()
    }
}
