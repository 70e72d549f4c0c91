/*
 * Builds a new AlternativeFlowReader on each invoke from a ConfigurationReader and a
 * SessionRepository, both looked up in the registry at call time.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.services.core.configuration.ConfigurationReader

internal class AlternativeFlowReaderProvider(private val registry: ServicesRegistry) : Function0<AlternativeFlowReader> {
    override fun invoke(): AlternativeFlowReader {
        // The casts throw if the registry returns null or another type, so both services must be
        // resolvable before invoke runs.
        val configReader = registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader
        val sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        return AlternativeFlowReader(configReader, sessionRepository)
    }
}
