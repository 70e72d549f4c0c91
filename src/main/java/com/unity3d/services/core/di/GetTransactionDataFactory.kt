package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.AndroidGetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetTransactionData
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class GetTransactionDataFactory(private val registry: ServicesRegistry) : () -> GetTransactionData {
    /**
     * Returns the AndroidGetTransactionData implementation behind the GetTransactionData type; its
     * only dependency is GetByteStringId, resolved under the empty name.
     */
    override fun invoke(): GetTransactionData = AndroidGetTransactionData(
        getByteStringId = (registry.resolveService(ServiceKey(name = "", type = GetByteStringId::class))) as GetByteStringId,
    )
}
