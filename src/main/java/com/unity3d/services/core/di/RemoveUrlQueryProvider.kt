/*
 * Supplies RemoveUrlQuery: every invoke constructs a new AndroidRemoveUrlQuery, which has no
 * constructor dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRemoveUrlQuery
import com.unity3d.ads.core.domain.RemoveUrlQuery

object RemoveUrlQueryProvider : () -> RemoveUrlQuery {
    override fun invoke(): RemoveUrlQuery {
        return AndroidRemoveUrlQuery()
    }
}
