/*
 * Keeps the analytics module's saved settings, counters and IDs as properties backed by the
 * "guru_analytics" preference store, with one shared instance per process handed out by get. Most
 * properties are delegates made by createDelegate from a key and a default lambda.
 * totalDurationFgEvent instead reads and writes a Long directly through getLongPref and saveLong.
 */
package analytics.storage

import android.content.Context

class AnalyticsPrefs private constructor(context: Context) : PreferenceStore(context, "guru_analytics") {

    var isFirstOpen by createDelegate<Boolean>("is_first_open") { true }

    var eventCountAll by createDelegate<Int>("event_count_all") { 0 }
    var eventCountDeleted by createDelegate<Int>("event_count_deleted") { 0 }
    var eventCountUploaded by createDelegate<Int>("event_count_uploaded") { 0 }

    /**
     * The stored key is "update_event_base_url", which does not match the property name; renaming
     * the key would orphan values already saved under it.
     */
    var uploadEventBaseUrl by createDelegate<String>("update_event_base_url") { "" }

    var hostAddressJson by createDelegate<String>("host_address") { "" }

    var uploadIpAddressList by createDelegate<String>("upload_ip_address") { "" }

    private var useCompositeDns by createDelegate<Boolean>("use_composite_dns") { false }
    var dnsMode by createDelegate<Int>("dns_mode") { 0 }

    var firebaseId by createDelegate<String>("firebase_id") {""}
    var userId by createDelegate<String>("user_id") {""}
    var adjustId by createDelegate<String>("adjust_id") {""}
    var deviceId by createDelegate<String>("device_id") {""}
    var adId by createDelegate<String>("ad_id") {""}
    var sessionDate by createDelegate<String>("session_date") {""}
    var sessionCount by createDelegate<Int>("session_count") {0}
    var guruSdkVersion by createDelegate<String>("guru_sdk_version") {""}

    var totalDurationFgEvent: Long
        get() {
            // Any Throwable from the read yields 0 instead of propagating, for example the
            // ClassCastException getLong raises when the key holds a non-Long value.
            return try {
                getLongPref("total_duration_fg_event", 0)
            } catch (e: Throwable) {
                0
            }
        }
        set(value) {
            saveLong("total_duration_fg_event", value)
        }

    fun saveLong(key: String, value: Long) {
        // commit() writes synchronously and blocks the calling thread until the write finishes,
        // unlike apply().
        preferences.edit().putLong(key, value).commit()
    }

    fun getLongPref(key: String, default: Long): Long {
        return preferences.getLong(key, default)
    }

    companion object {
        @Volatile
        private var instance: AnalyticsPrefs? = null
        fun get(context: Context): AnalyticsPrefs {
            // Double-checked locking: @Volatile makes the assignment visible to other threads, and
            // the second check inside the lock stops two racing callers from each creating an
            // instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Using the application context keeps the singleton from holding on to an
                        // Activity or other short-lived context.
                        instance = AnalyticsPrefs(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
