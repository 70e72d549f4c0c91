/*
 * Lists the ad formats as fixed named constants that compare and hash by name, with toString
 * returning that name; unlike AdPlatform, it has no JSON adapter and no lookup by name.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AdType private constructor(
    val name: String,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdType
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {
        @JvmStatic
        val Interstitial = AdType("Interstitial")

        @JvmStatic
        val Rewarded = AdType("Rewarded")

        @JvmStatic
        val Banner = AdType("Banner")

        @JvmStatic
        val MRec = AdType("MRec")
    }
}
