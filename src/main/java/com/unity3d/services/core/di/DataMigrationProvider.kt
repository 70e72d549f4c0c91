/*
 * Supplies a DataMigration typed to ByteStringStore. Each invoke builds a new
 * FetchGLInfoDataMigration around the GetOpenGLRendererInfo use case resolved from the registry at
 * call time, so that use case must be registered before the first call.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

class DataMigrationProvider(
    private val registry: ServicesRegistry
) : () -> DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
    override fun invoke(): DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
        return FetchGLInfoDataMigration(
            getOpenGLRendererInfo = registry.resolveService(
                ServiceKey(name = "", kClass = GetOpenGLRendererInfo::class)
            ),
        )
    }
}
