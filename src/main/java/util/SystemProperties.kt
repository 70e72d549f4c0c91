package util

/** Android's hidden android.os.SystemProperties, read by reflection; null where it can't be read. */
object SystemProperties {
    /**
     * Any failure in the reflection, a missing class or method included, gives null.
     */
    fun get(key: String): String? = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    }.getOrNull()
}
