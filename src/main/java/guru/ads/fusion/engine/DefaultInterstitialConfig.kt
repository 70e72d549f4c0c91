/*
 * Serializable holder of an interstitial ad's platform name, unit id and optional slot id.
 */
package guru.ads.fusion.engine

import java.io.Serializable

internal data class DefaultInterstitialConfig(
    val adPlatform: String,
    val adUnitId: String,
    val adAmazonSlotId: String?,
) : Serializable {

    companion object
}
