/*
 * Wires a GetOperativeEventApi to the OperativeEventRepository and GetOperativeEventRequest
 * resolved from the registry, making a new instance on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

/**
 * factory function for type com.unity3d.ads.core.domain.events.GetOperativeEventApi
 *
 * @param registry the [ServicesRegistry] responsible for creating this type.
 */
internal class GetOperativeEventApiFactory(private val registry: ServicesRegistry) : () -> GetOperativeEventApi {
    /**
     * Both lookups use the same name and differ only by type. The arguments are positional and
     * must follow the constructor, with the repository first.
     */
    override fun invoke(): GetOperativeEventApi = GetOperativeEventApi(
        (registry.resolveService(ServiceKey(name = "", type = OperativeEventRepository::class))) as OperativeEventRepository,
        (registry.resolveService(ServiceKey(name = "", type = GetOperativeEventRequest::class))) as GetOperativeEventRequest,
    )
}
