/*
 * Singleton provider that creates a new ConfigurationReader on every call and needs nothing from
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader

internal object ConfigurationReaderProvider: Function0<ConfigurationReader> {
    override fun invoke(): ConfigurationReader {
        return ConfigurationReader()
    }
}
