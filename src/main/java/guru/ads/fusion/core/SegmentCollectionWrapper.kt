/*
 * Wraps the segment list in one more JSON object, so profile JSON nests it as "segments":
 * {"segments": [...]}.
 */
package guru.ads.fusion.core

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SegmentCollectionWrapper(
    @SerializedName("segments")
    val segments: List<SegmentWrapper>,
) : Serializable
