/*
 * Pairs an integer strategy with a free-form, string-keyed config map, both read from JSON; the
 * map is empty unless one is given.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AdEngineConfig(
    @SerializedName("strategy")
    val strategy: Int,

    @SerializedName("config")
    val config: Map<String, Any> = emptyMap(),
) : Serializable
