/*
 * A singleton provider with no dependencies: each invoke constructs a new OperativeEventRepository
 * directly.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

internal object OperativeEventRepositoryProvider : () -> OperativeEventRepository {

    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()
    }
}
