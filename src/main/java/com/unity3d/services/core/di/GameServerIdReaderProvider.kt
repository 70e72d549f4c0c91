/*
 * Builds a GameServerIdReader around the JsonStorage resolved under the name PUBLIC, and repeats
 * the lookup on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage

internal class GameServerIdReaderProvider(private val registry: ServicesRegistry) : Function0<GameServerIdReader> {
    override fun invoke(): GameServerIdReader {
        val jsonStorage = registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)) as JsonStorage
        return GameServerIdReader(jsonStorage)
    }
}
