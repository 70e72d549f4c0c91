/*
 * Maps a KClass to the matching typed SharedPreferences getter or Editor putter by its simple
 * name, for String, Int, Long, Float and Boolean only.
 */
package analytics.storage

import android.content.SharedPreferences
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal fun <T : Any> SharedPreferences.getFromPreference(clazz: KClass<T>, default: T?, key: String): T {
    // With a null default the fallback is -1 for Int and Long, -1.0 for Float, false for Boolean
    // and an empty String; e.g. an absent Int key read with a null default returns -1.
    val t: T = when (clazz.simpleName) {
        "String" -> getString(key, if (default != null) (default as String) else "") as T
        "Int" -> getInt(key, if (default != null) (default as Int) else -1) as T
        "Long" -> getLong(key, if (default != null) (default as Long) else -1L) as T
        "Float" -> getFloat(key, if (default != null) (default as Float) else -1.0F) as T
        "Boolean" -> getBoolean(key, if (default != null) (default as Boolean) else false) as T
        else -> throw Error("Not found type!")
    }
    return t
}

@Suppress("UNCHECKED_CAST")
internal fun SharedPreferences.Editor.putPreference(clazz: KClass<*>, value: Any, key: String) {
    // Only stages the value; the caller must still apply or commit the editor, and a value whose
    // runtime type differs from clazz fails at the cast.
    when (clazz.simpleName) {
        "String" -> putString(key, value as String)
        "Int" -> putInt(key, value as Int)
        "Long" -> putLong(key, value as Long)
        "Float" -> putFloat(key, value as Float)
        "Boolean" -> putBoolean(key, value as Boolean)
        else -> throw Error("Not found type!")
    }
}
