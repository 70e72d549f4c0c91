package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetTransactionRequest
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class GetTransactionRequestFactory(private val registry: ServicesRegistry) : () -> GetTransactionRequest {
    /**
     * Callers see GetTransactionRequest but get CommonGetTransactionRequest, which needs only
     * DeviceInfoRepository. A registry that lacks that repository makes this factory fail on
     * invoke.
     */
    override fun invoke(): GetTransactionRequest = CommonGetTransactionRequest(
        deviceInfoRepository = (registry.resolveService(ServiceKey(name = "", type = DeviceInfoRepository::class))) as DeviceInfoRepository,
    )
}
