/*
 * Holds the ad setup that Gson reads from and writes to JSON under the snake_case keys set by each
 * SerializedName, and that can also travel as a Java Serializable. Platform names pass through the
 * AdPlatform adapter, and segments nest inside SegmentCollectionWrapper.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import guru.ads.fusion.engine.AdPlatform
import java.io.Serializable

@Keep
data class AdsProfile (
    @SerializedName("ad_platforms")
    val adPlatforms: Set<AdPlatform>,

    @SerializedName("max_sdk_key")
    val maxSdkKey: String,

    @SerializedName("amazon_app_id")
    val amazonAppId: String?,

    @SerializedName("pubmatic_store_url")
    val pubmaticStoreUrl: String?,

    @SerializedName("uid2_token")
    val uid2Token: String?,

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("tp_creative_key")
    val tpCreativeKey: String = "",

    @SerializedName("debug_mode")
    val debugMode: Boolean = false,

    @SerializedName("segments")
    val segments: SegmentCollectionWrapper = SegmentCollectionWrapper(emptyList()),
) : Serializable
