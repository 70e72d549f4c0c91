/*
 * A singleton provider that needs no registry: each invoke returns a new
 * AndroidGenerateByteStringId built without arguments.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

internal object GetByteStringIdProvider : () -> GetByteStringId {

    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()
    }
}
