/*
 * A singleton provider that returns a new AndroidLifecycleDataSource, typed as
 * LifecycleDataSource, on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal object LifecycleDataSourceProvider : Function0<LifecycleDataSource> {
    override fun invoke(): LifecycleDataSource {
        return AndroidLifecycleDataSource()
    }
}
