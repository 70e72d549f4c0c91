/*
 * Supplies the AdRepository: every invoke call constructs a new AndroidAdRepository and takes
 * nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.AndroidAdRepository

object AdRepositoryProvider : () -> AdRepository {
    override fun invoke(): AdRepository {
        return AndroidAdRepository()
    }
}
