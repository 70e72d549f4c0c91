/*
 * Gson model of the resolve reply; a missing "Answer" leaves answer null.
 */
package dns

import com.google.gson.annotations.SerializedName

data class IpResponse(
    @SerializedName(value = "Answer")
    val answer: List<Answer>? = null
)
