/*
 * Wraps the registry's AdRepository in a new CommonGetAdObject each time invoke runs; that
 * repository is its only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

internal class GetAdObjectProvider(val registry: ServicesRegistry) : () -> GetAdObject {

    override fun invoke(): GetAdObject {
        return CommonGetAdObject(registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository)
    }
}
