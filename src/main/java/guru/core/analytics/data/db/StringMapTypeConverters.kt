/*
 * Lets Room keep a Map<String, String> column as a JSON string through the shared Gson instance
 * and read it back. A null on either side stays null.
 */
package guru.core.analytics.data.db

import androidx.room.TypeConverter
import app.telemetry.GsonProvider
import com.google.gson.reflect.TypeToken

/** Room's converters for a Map<String, String> column, kept as JSON. */
internal class StringMapTypeConverters {
    @TypeConverter
    fun fromMap(map: Map<String, String>?): String? = map?.let { GsonProvider.gson.toJson(it) }

    @TypeConverter
    fun toMap(json: String?): Map<String, String>? =
        json?.let { GsonProvider.gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
}
