/*
 * Assembles an AndroidCacheRepository from five registry lookups made on each invoke: an IO
 * dispatcher, cache-directory and file-creation helpers, a remote CacheDataSource and the Context.
 * Nothing is resolved in the constructor, so these services need only be registered by the time
 * invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import kotlinx.coroutines.CoroutineDispatcher

class CacheRepositoryProvider(
    private val registry: ServicesRegistry
) : () -> CacheRepository {
    override fun invoke(): CacheRepository {
        // Named keys such as "io_dispatcher" and "remote" pick one binding among several bindings
        // of the same class. Changing a name looks up a different entry.
        return AndroidCacheRepository(
            dispatcher = registry.resolveService(
                ServiceKey(name = "io_dispatcher", kClass = CoroutineDispatcher::class)
            ),
            getCacheDirectory = registry.resolveService(
                ServiceKey(name = "", kClass = GetCacheDirectory::class)
            ),
            createFile = registry.resolveService(
                ServiceKey(name = "", kClass = CreateFile::class)
            ),
            remoteCacheDataSource = registry.resolveService(
                ServiceKey(name = "remote", kClass = CacheDataSource::class)
            ),
            context = registry.resolveService(
                ServiceKey(name = "", kClass = Context::class)
            )
        )
    }
}
