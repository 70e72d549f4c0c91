/*
 * Gson deserializer that turns a JSON array of platform name strings into a set of AdPlatform
 * values by looking up each name. It drops any entry whose lookup throws IllegalArgumentException.
 */
package guru.ads.fusion.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import guru.ads.fusion.engine.AdPlatform
import java.lang.reflect.Type

internal class AdPlatformSetDeserializer: JsonDeserializer<Set<AdPlatform?>> {

    // Unknown platform names are skipped
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Set<AdPlatform> =
        json.asJsonArray.mapNotNull {
            // mapNotNull also drops a null lookup result, and toSet merges duplicate names into
            // one entry.
            try {
                AdPlatform.findByName(it.asString)
            } catch (ignore: IllegalArgumentException) {
                null
            }
        }.toSet()
}
