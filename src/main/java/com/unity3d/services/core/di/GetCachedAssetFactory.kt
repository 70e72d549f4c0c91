/*
 * Builds a GetCachedAsset from the registry, resolving its cache repository and Context each time
 * invoke runs rather than when the factory is constructed.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

/**
 * Creates instances of [GetCachedAsset].
 *
 * Dependencies:
 * - [CacheRepository]
 * - [Context]
 */
internal class GetCachedAssetFactory(
  private val registry: ServicesRegistry
) : () -> GetCachedAsset {

  /**
   * Arguments are positional, so their order must match the GetCachedAsset constructor.
   */
  override fun invoke(): GetCachedAsset = GetCachedAsset(
    registry.resolveService(ServiceKey("", CacheRepository::class)),
    registry.resolveService(ServiceKey("", Context::class)),
  )
}
