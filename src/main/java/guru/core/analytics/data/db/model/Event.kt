/*
 * Analytics event that Gson serializes under fixed JSON keys: a timestamp, a name, optional string
 * maps for info and properties, a free-form param map and an event id.
 */
package guru.core.analytics.data.db.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class Event(
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("event") val event: String,
    @SerializedName("info") val info: Map<String, String>?,
    @SerializedName("param") val param: Map<String, Any>?,
    @SerializedName("properties") val properties: Map<String, String>?,
    @SerializedName("eventId") val eventId: String,
)
