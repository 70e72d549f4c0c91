/*
 * Creates the Android shared data timestamps use case; as a singleton object it takes no registry
 * and resolves no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

/**
 * Creates instances of [GetSharedDataTimestamps]
 */
internal object GetSharedDataTimestampsFactory : () -> GetSharedDataTimestamps {
  override fun invoke(): GetSharedDataTimestamps = AndroidGetSharedDataTimestamps()
}
