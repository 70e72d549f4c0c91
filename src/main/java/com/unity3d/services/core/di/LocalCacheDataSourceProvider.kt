/*
 * Builds an AndroidLocalCacheDataSource, exposed as CacheDataSource, from the CreateFile and
 * GetFileExtensionFromUrl use cases looked up in the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl

internal class LocalCacheDataSourceProvider(private val registry: ServicesRegistry) : Function0<CacheDataSource> {
    override fun invoke(): CacheDataSource {
        val createFileUseCase = registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile
        val getFileExtensionFromUrl = registry.resolveService(ServiceKey("", GetFileExtensionFromUrl::class)) as GetFileExtensionFromUrl
        // Both use cases must be resolvable, because a null or wrongly typed result from the
        // registry makes the casts above throw.
        return AndroidLocalCacheDataSource(createFileUseCase, getFileExtensionFromUrl)
    }
}
