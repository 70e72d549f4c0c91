/*
 * Serializable holder of a rewarded ad's platform, unit id and optional slot id, compared by
 * reference.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
internal class DefaultRewardedConfig(
    val adPlatform: String,
    val adUnitId: String,
    val adAmazonSlotId: String?,
) : Serializable {

    companion object
}
