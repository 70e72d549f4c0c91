/*
 * Gson-mapped DNS answer record; the JSON key "TTL" maps to ttl, and any absent key leaves its
 * field null.
 */
package dns

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("TTL") val ttl: Int? = null,
    @SerializedName("data") val data: String? = null,
)
