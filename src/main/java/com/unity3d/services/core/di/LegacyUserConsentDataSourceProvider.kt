/*
 * Builds an AndroidLegacyUserConsentDataSource from a FlattenerRulesUseCase and a JsonStorage,
 * both resolved from the registry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class LegacyUserConsentDataSourceProvider(private val registry: ServicesRegistry) : Function0<LegacyUserConsentDataSource> {
    override fun invoke(): LegacyUserConsentDataSource {
        // The key name legacy_privacy_rules differs from dev_consent_privacy_rules, which
        // DeveloperConsentDataSourceProvider uses.
        val flattenerRules = registry.resolveService(ServiceKey("legacy_privacy_rules", FlattenerRulesUseCase::class)) as FlattenerRulesUseCase
        // Asks for the PRIVATE storage, whereas the developer consent source and
        // GameServerIdReaderProvider ask for PUBLIC.
        val jsonStorage = registry.resolveService(ServiceKey("PRIVATE", JsonStorage::class)) as JsonStorage
        return AndroidLegacyUserConsentDataSource(flattenerRules, jsonStorage)
    }
}
