/*
 * In-memory cache shared by all preference stores, holding 32 entries.
 */
package analytics.storage

import android.util.LruCache

object PrefCache : LruCache<String, Any>(32) {
    override fun sizeOf(key: String?, value: Any?): Int {
        return 1
    }
}
