package app.ads

import logging.Logger
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Lightweight AppLovin MAX ad helper methods.
 *
 * This singleton provides utility methods for building ad parameters,
 * managing the current activity reference, and constructing ad payloads.
 */
object MaxAdHelper {
    /**
     * The most recent non-empty UID2 token passed to [storeUid2Token].
     */
    var uid2Token: String? = null
        private set

    // Cached application version string derived from package metadata.
    val appVersion: String by lazy {
        // Resolved once, on first access: if no activity is set at that moment, the empty string
        // is cached for the life of the process.
        val versionName = getActivity()?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }
        versionName ?: ""
    }

    // Atomic holder for the current activity.
    private val currentActivity = AtomicReference<android.app.Activity?>(null)

    /**
     * Builds a map of parameters.
     *
     * @param id Identifier stored under the 'id' key
     * @param args Key-value pairs (must be even count: key1, value1, key2, value2, ...)
     * @return Map containing the parameters with 'id' included
     */
    fun buildParams(id: Int, vararg args: Any): Map<String, Any?>? {
        val m = HashMap<String, Any?>()
        m["id"] = id
        // An odd number of args makes args[i + 1] throw ArrayIndexOutOfBoundsException on the last
        // key; keys become strings via toString().
        for (i in 0 until args.size step 2) {
            val k = args[i].toString()
            val v = args[i + 1]
            // A later duplicate key overwrites an earlier one, and an "id" key in args replaces
            // the id parameter.
            m[k] = v
        }
        return m
    }

    /**
     * Variant of [buildParams] that copies the entries of an existing map.
     */
    fun buildParamsFromMap(id: Int, parameters: Map<String, Any?>): Map<String, Any?>? {
        val m = HashMap<String, Any?>()
        m["id"] = id
        // Entries are copied after "id", so an "id" entry in parameters wins over the id argument.
        m.putAll(parameters)
        return m
    }

    // Sets the current activity (thread-safe).
    fun setActivity(activity: android.app.Activity) {
        currentActivity.set(activity)
    }

    // Clears the activity reference (thread-safe).

    fun clearActivity() {
        currentActivity.set(null)
    }

    // Stores a non-empty token; returns false for a null or empty one.
    fun storeUid2Token(token: String?): Boolean {
        // An empty or null token leaves the previously stored token unchanged.
        if (token.isNullOrEmpty()) return false
        uid2Token = token
        return true
    }

    // Gets the currently set activity, if any
    fun getActivity(): android.app.Activity? = currentActivity.get()

    // Converts a [MaxAd] instance into a map of ad parameters, using "unknown" for missing values.
    fun getAdInfo(ad: MaxAd): Map<String, Any?> {
        return mapOf(
            "ad_platform" to "MAX",
            "ad_revenue" to ad.revenue,
            "ad_format" to (ad.format?.label ?: "unknown"),
            "ad_source" to (ad.networkName ?: "unknown"),
            "ad_unit_name" to (ad.adUnitId ?: "unknown"),
            "ad_creative_id" to (ad.creativeId ?: "unknown"),
            "ad_placement" to (ad.placement ?: "unknown"),
            "ad_network_name" to (ad.networkName ?: "unknown"),
            "ad_network_placement" to (ad.networkPlacement ?: "unknown"),
            "review_creative_id" to (ad.adReviewCreativeId ?: "unknown")
        )
    }

    // Builds a JSON payload for the ad, defaulting to an empty string when the ad is null
    // or the payload creation fails.
    fun toAdPayload(ad: MaxAd?): String {
        return try {
            // This return leaves the function directly, so the null case yields "" without
            // reaching the catch block.
            if (ad == null) return ""
            // Runs with a null context when no activity is set; any exception thrown here is
            // caught below and turns into "".
            val cfg = AppLovinSdk.getInstance(getActivity()).configuration
            val payload = mapOf(
                "ad_platform" to "MAX",
                "id" to (ad.creativeId ?: "unknown"),
                "adunit_id" to (ad.adUnitId),
                "placement" to (ad.placement),
                "adunit_format" to (ad.format?.label ?: "unknown"),
                "adgroup_id" to "",
                "adgroup_name" to "",
                "adgroup_type" to "",
                "currency" to "USD",
                "country" to (cfg.countryCode),
                "app_version" to appVersion,
                "publisher_revenue" to ad.revenue,
                "review_creative_id" to (ad.adReviewCreativeId ?: "unknown"),
                "network_name" to (ad.networkName ?: "unknown"),
                "network_placement_id" to (ad.networkPlacement),
                "precision" to "publisher_defined"
            )
            JSONObject(payload).toString()
        } catch (t: Throwable) {
            Logger.error("AdHelp", "toAdPayload[[${ad?.adUnitId}]] error: ${t.message}")
            ""
        }
    }

}
