package dns

import json.JsonName

/**
 * Every field defaults to null, so an instance may lack any of them.
 */
internal data class Answer(
    @JsonName("name") val name: String? = null,
    @JsonName("type") val type: Int? = null,
    @JsonName("TTL") val ttl: Int? = null,
    @JsonName("data") val data: String? = null,
)
