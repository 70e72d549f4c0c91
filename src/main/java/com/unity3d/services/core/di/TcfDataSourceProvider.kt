/*
 * A singleton provider that builds a new AndroidTcfDataSource, with no dependencies, on every
 * invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidTcfDataSource
import com.unity3d.ads.core.data.datasource.TcfDataSource

internal object TcfDataSourceProvider : Function0<TcfDataSource> {
    override fun invoke(): TcfDataSource {
        return AndroidTcfDataSource()
    }
}
