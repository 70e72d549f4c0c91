/*
 * Builds an AndroidDeveloperConsentDataSource from a FlattenerRulesUseCase and a JsonStorage, both
 * resolved from the registry on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class DeveloperConsentDataSourceProvider(private val registry: ServicesRegistry) : Function0<DeveloperConsentDataSource> {
    override fun invoke(): DeveloperConsentDataSource {
        // The key name is dev_consent_privacy_rules, while LegacyUserConsentDataSourceProvider
        // asks for legacy_privacy_rules under the same class.
        val rules = registry.resolveService(ServiceKey("dev_consent_privacy_rules", FlattenerRulesUseCase::class)) as FlattenerRulesUseCase
        // Asks for the JsonStorage named PUBLIC, whereas the legacy consent source asks for
        // PRIVATE.
        val jsonStorage = registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)) as JsonStorage
        return AndroidDeveloperConsentDataSource(rules, jsonStorage)
    }
}
