/*
 * Supplies CreateFile: every invoke returns a new CommonCreateFile and needs no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonCreateFile
import com.unity3d.ads.core.domain.CreateFile

object CreateFileProvider : () -> CreateFile {
    override fun invoke(): CreateFile {
        return CommonCreateFile()
    }
}
