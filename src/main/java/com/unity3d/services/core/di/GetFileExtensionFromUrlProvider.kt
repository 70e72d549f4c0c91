/*
 * Builds a new CommonGetFileExtensionFromUrl on each invoke and passes it the RemoveUrlQuery the
 * registry resolves at call time. That binding must exist before the first call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetFileExtensionFromUrl
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.RemoveUrlQuery

class GetFileExtensionFromUrlProvider(
    private val registry: ServicesRegistry
) : () -> GetFileExtensionFromUrl {
    override fun invoke(): GetFileExtensionFromUrl {
        return CommonGetFileExtensionFromUrl(
            removeUrlQuery = registry.resolveService(
                ServiceKey(name = "", kClass = RemoveUrlQuery::class)
            )
        )
    }
}
