/*
 * Builds a GetLatestWebViewConfiguration that reads from the WebView configuration data source
 * held in the registry; the factory itself stores only the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

/**
 * Creates instances of [GetLatestWebViewConfiguration].
 *
 * Dependencies:
 * - [WebviewConfigurationDataSource]
 */
internal class GetLatestWebViewConfigurationFactory(
  private val registry: ServicesRegistry
) : () -> GetLatestWebViewConfiguration {

  /**
   * Each call constructs a fresh instance and repeats the registry lookup.
   */
  override fun invoke(): GetLatestWebViewConfiguration = GetLatestWebViewConfiguration(
    registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)),
  )
}
