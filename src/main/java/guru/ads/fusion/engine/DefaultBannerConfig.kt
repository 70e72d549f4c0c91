/*
 * Serializable holder of a banner ad's platform name, unit id and optional slot id.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
internal data class DefaultBannerConfig(
    val adPlatform: String,
    val adUnitId: String,
    val adAmazonSlotId: String?,
) : Serializable {

    companion object
}
