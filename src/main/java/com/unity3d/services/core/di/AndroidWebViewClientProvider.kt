/*
 * Wires an AndroidWebViewClient to the GetWebViewCacheAssetLoader, GetAdAssetLoader and
 * GetCachedAsset services from the registry; the resulting client is the one
 * AndroidGetWebViewContainerUseCaseProvider resolves by type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset

internal class AndroidWebViewClientProvider(private val registry: ServicesRegistry): Function0<AndroidWebViewClient> {
    override fun invoke(): AndroidWebViewClient {
        return AndroidWebViewClient(
            registry.resolveService(ServiceKey("", GetWebViewCacheAssetLoader::class)),
            registry.resolveService(ServiceKey("", GetAdAssetLoader::class)),
            registry.resolveService(ServiceKey("", GetCachedAsset::class))
        )
    }
}
