/*
 * Gson-serialized parameter value that holds a string, an integer or a double, each null when
 * absent.
 */
package guru.core.analytics.data.db.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class ParamValue(
    @SerializedName("s") val s: String? = null,
    @SerializedName("i") val i: Long? = null,
    @SerializedName("d") val d: Double? = null,
)
