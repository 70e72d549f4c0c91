package consent

import android.app.NotificationManager

/**
 * For example, -5 becomes IMPORTANCE_NONE and 99 becomes IMPORTANCE_MAX; in-range values pass
 * through unchanged.
 */
internal object ImportanceConverter {
    /** Dart's importance levels share Android's numbers; values past either end are held to NONE..MAX. */
    fun convert(importance: Int): Int =
        importance.coerceIn(NotificationManager.IMPORTANCE_NONE, NotificationManager.IMPORTANCE_MAX)
}
