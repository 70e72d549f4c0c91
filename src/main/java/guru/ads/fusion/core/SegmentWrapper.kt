/*
 * Holds one segment as a short-keyed JSON pair: the integer key "k" and its integer list "v",
 * which is empty when built without values.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SegmentWrapper(
    @SerializedName("k")
    val key: Int,

    @SerializedName("v")
    val values: List<Int> = emptyList(),
) : Serializable
