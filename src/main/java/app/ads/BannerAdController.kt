/*
 * Manages banner ads shown over a Flutter activity, one controller per view id, and reports their
 * lifecycle back to Dart through a MethodChannel. Each constructor adds the controller to the
 * companion's instances registry and destroy removes it, and getOrCreate, findById, destroyAll and
 * applyOrientation all work on that registry. load builds a MAX banner view with refresh stopped,
 * optionally waits for an Amazon bid, and then loads. show places that view in a full-screen
 * FrameLayout carrying the view id and starts refresh. show, hide, changeOrientation and destroy
 * rely on adView having been set by load, and the MAX callbacks update adState and forward each
 * event with its details over the channel.
 */
package app.ads

import android.app.Activity
import android.os.SystemClock
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.util.valueIterator

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

import logging.Logger

import io.flutter.plugin.common.MethodChannel

class BannerAdController(val viewId: Int, val channel: MethodChannel) : MaxAdViewAdListener, MaxAdRevenueListener {
    /**
     * Replaced by every call to load and null until the first one.
     */
    private var adView: MaxAdView? = null

    var xOffset = 0.0
    var yOffset = 0.0
    var defaultGravity = Gravity.BOTTOM

    /**
     * Last uid2 value put on the view; show compares it with MaxAdHelper's current value so the
     * extra parameter is set again only when that value changes.
     */
    var uid2Token = ""
    private fun logDebug(text: String) {
        Logger.debug("BannerAd", text)
    }
    private fun logWarning(text: String) {
        Logger.info("BannerAd", text)
    }

    private fun logInfo(text: String) {
        Logger.info("BannerAd", text)
    }

    private fun logError(text: String) {
        Logger.error("BannerAd", text)
    }

    /**
     * Last orientation passed to changeOrientation; it starts at 0, so a first call with 0 leaves
     * the views alone.
     */
    var orientation = 0

    /**
     * Shift in pixels along the banner's long side, applied through translationX in show; its sign
     * depends on position.
     */
    var offset = 0.0f

    /**
     * 0 is top, 2 left, 3 right and any other value bottom; the default 1 falls into the bottom
     * case.
     */
    var position = 1

    /**
     * Set to LOADING when load starts, LOADED on load, FAILED on load or display failure, and HIDDEN
     * when hidden.
     */
    private var adState = AdLoadState.IDLE

    init {
        // Constructing a second controller with the same viewId replaces the first one in the
        // registry.
        instances.put(viewId, this)
    }

    fun destroy(activity: Activity) {
        // The entry is removed first, which is what lets the loop in destroyAll end.
        instances.remove(viewId)
        adView!!.destroy()
        // The FrameLayout built by show carries viewId as its id; if show never ran, nothing is
        // found and only the ad view is destroyed.
        val frameLayout = activity.findViewById<ViewGroup>(viewId)
        if (frameLayout?.parent is ViewGroup) {
            val container = frameLayout.parent as ViewGroup
            container.removeView(frameLayout)
        }
    }

    fun getAdState(): Int {
        return adState
    }

    fun hide(activity: Activity) {
        if (activity.findViewById<ViewGroup>(viewId) != null) {
            // A banner that is already GONE is left as it is, so a repeated hide does nothing.
            if (adView!!.visibility != View.GONE) {
                //Stop the refresh timer
                adView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                adView!!.stopAutoRefresh()
                adView!!.visibility = View.GONE
            }
        }
    }

    /**
     * With a non-blank amazonSlotId, the Amazon bid is requested first and MAX loads only from its
     * callback. Otherwise MAX loads directly.
     */
    fun load(activity: Activity, adUnitId: String, amazonSlotId: String?, placement: String?) {
        adState = AdLoadState.LOADING
        // Each call makes a fresh view and replaces adView.
        val view = MaxAdView(adUnitId, activity)
        view.setPlacement(placement ?: "Unknown")
        view.setListener(this)
        view.setRevenueListener(this)
        view.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        val uid2Key = MaxAdHelper.uid2Token;
        if (uid2Key != null) {
            view.setExtraParameter("uid2_token", uid2Key);
            uid2Token = uid2Key;
        }
        // Refresh stays stopped here and only begins once show calls startAutoRefresh.
        view.stopAutoRefresh()
        adView = view
        if (amazonSlotId != null && !amazonSlotId.isBlank()) {
            val requestStartTime = SystemClock.elapsedRealtime()
            // The Amazon bid is always requested at a fixed 320x50, even on tablets where show
            // sizes the banner at 90 dp.
            val width = 320
            val height = 50
            val amazonAd: DTBAdRequest = DTBAdRequest()
            amazonAd.setSizes(DTBAdSize(width, height, amazonSlotId))
            amazonAd.loadAd(object : DTBAdCallback {
                // A failed bid still loads MAX and passes the error to it, so the banner can fill
                // without Amazon.
                override fun onFailure(adError: AdError) {
                    logDebug("Amazon:Oops banner ad load has failed: " + adError.message);
                    // Both callbacks read the adView field when they run, so if load ran again in
                    // the meantime, the newer view is the one loaded.
                    if (adView != null) {
                        adView!!.setLocalExtraParameter("amazon_ad_error", adError);
                        adView!!.loadAd();
                    }
                    // Time from request to callback, measured with elapsedRealtime so wall-clock
                    // changes don't skew it; it is reported on failure as well as on success.
                    val duration = SystemClock.elapsedRealtime() - requestStartTime
                    notifyAmazonRequestCompleted(success = false, duration = duration)
                }

                override fun onSuccess(adResponse: DTBAdResponse) {
                    logDebug("Amazon BannerAd load success")
                    if (adView != null) {
                        adView!!.setLocalExtraParameter("amazon_ad_response", adResponse);
                        adView!!.loadAd();
                    }
                    val duration = SystemClock.elapsedRealtime() - requestStartTime
                    notifyAmazonRequestCompleted(success = true, duration = duration)
                }
            })
        } else adView?.loadAd()
    }

    fun notifyAmazonRequestCompleted(success: Boolean, duration: Long) {
        val typeMap: MutableMap<String, Any> = mutableMapOf("success" to success, "duration" to duration)
        channel.invokeMethod("onBannerAmazonRequestCompleted", MaxAdHelper.buildParamsFromMap(viewId, typeMap))
    }

    fun show(activity: Activity, bannerPosition: Int? = null, offsetLocal: Float? = null) {
        // Null when no layout has been built yet or after changeOrientation or destroy removed it,
        // which sends the code into the build branch below.
        var frameLayout = activity.findViewById<ViewGroup>(viewId)

        // Only a non-null argument that differs from the stored value counts as a change; for
        // example, show(activity, 1) with position already 1 keeps the current layout.
        var paramsChanged = false
        if (offsetLocal != null) {
            if (offsetLocal != offset) {
                offset = offsetLocal
                paramsChanged = true
            }
        }
        if (bannerPosition != null) {
            if (bannerPosition != position) {
                position = bannerPosition
                paramsChanged = true
            }
        }
        // A change tears the layout down so the branch below rebuilds it with the new gravity,
        // rotation and translation.
        if (frameLayout != null && paramsChanged) {
            logInfo("params changed! re-attach view!!")
            frameLayout.removeAllViews()
            val container = frameLayout.parent as ViewGroup
            container.removeView(frameLayout)
            frameLayout = null
        }
        if (frameLayout == null) {
            var gravity = Gravity.CENTER
            val isTablet = AppLovinSdkUtils.isTablet(activity)
            // Banner height is 90 dp on tablets and 50 dp otherwise, converted to pixels.
            val heightPx = AppLovinSdkUtils.dpToPx(activity, if (isTablet) 90 else 50)
            val displayWidth = activity.resources.displayMetrics.widthPixels
            val displayHeight = activity.resources.displayMetrics.heightPixels
            // The shorter display side is used as banner width, so a 1080x2340 screen gives 1080
            // in either orientation.
            val screenWidth = Math.min(displayWidth, displayHeight)

            frameLayout = FrameLayout(activity)
            frameLayout.id = viewId


            // This full-screen container sits on top of the activity content, and the banner is
            // placed inside it by gravity.
            activity.addContentView(
                    frameLayout, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
            )
            logInfo("BannerAd show!!! bannerSize:${screenWidth}x${heightPx}")

            adView?.let { adView ->
                when (position) {
                    //TOP
                    0 -> {
                        adView.translationX = offset
                        adView.rotation = 0.0f
                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    }
                    //LEFT
                    2 -> {
                        // The view is laid out screenWidth wide and rotated about its centre, so
                        // it shifts by half its height minus half its length to reach the left
                        // edge; with screenWidth 1080 and heightPx 150 that is 75 - 540 = -465,
                        // plus offset.
                        adView.translationX = (heightPx * 0.5f - screenWidth * 0.5f) + offset
                        adView.rotation = 90.0f
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    }
                    //RIGHT
                    3 -> {
                        // This mirrors the left case: with the same numbers translationX is 540 -
                        // 75 = 465, minus offset.
                        adView.translationX = (screenWidth * 0.5f - heightPx * 0.5f) - offset
                        adView.rotation = 270.0f
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }

                    //BOTTOM
                    else -> {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        // Offset is negated here but added in the top case, so the same value
                        // moves top and bottom banners in opposite directions.
                        adView.translationX = -offset
                        adView.rotation = 0.0f
                    }
                }
            }
            // The params use the unrotated size because rotation does not change layout bounds;
            // that is why the side cases need translationX.
            val params = FrameLayout.LayoutParams(screenWidth, heightPx)
            params.gravity = gravity
            frameLayout.addView(adView, params)

            adView!!.visibility = View.VISIBLE
            adView!!.startAutoRefresh()
        } else {
            // With an existing layout and unchanged params, refresh is restarted and the view made
            // visible again, for example after hide.
            adView!!.startAutoRefresh()
            adView!!.visibility = View.VISIBLE
        }
        val uid2Key = MaxAdHelper.uid2Token;
        // Only a non-empty value that differs from the one last applied is set, so repeated show
        // calls leave the view unchanged.
        if (uid2Key != null && uid2Key.isNotEmpty() && uid2Key != uid2Token) {
            adView!!.setExtraParameter("uid2_token", uid2Key)
            uid2Token = uid2Key;
            logInfo("BannerAd refresh uid2_token")
        }
    }

    fun changeOrientation(activity: Activity, newOrientation: Int) {
        var frameLayout = activity.findViewById<ViewGroup>(viewId)
        // Nothing is rebuilt when the orientation is unchanged or no layout exists, but the new
        // orientation is still recorded below.
        if (orientation != newOrientation && frameLayout != null) {
            // Visibility is read before hiding, so the banner is rebuilt only if it was on screen;
            // a hidden banner stays detached until the next show builds it.
            val visible: Boolean = adView!!.visibility != View.GONE
            adView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView!!.stopAutoRefresh()
            adView!!.visibility = View.GONE
            frameLayout.removeAllViews()
            val container = frameLayout.parent as ViewGroup
            container.removeView(frameLayout)
            if (visible)
                // Called without position or offset, so the stored values are reused; with the
                // layout gone, show rebuilds it for the new screen size.
                show(activity)
        }
        orientation = newOrientation
    }

    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {
        channel.invokeMethod("onBannerAdClicked", MaxAdHelper.buildParams(viewId))
    }

    override fun onAdDisplayFailed(ad: MaxAd, err: MaxError) {
        // A display failure sets the same FAILED state as a load failure.
        adState = AdLoadState.FAILED
        channel.invokeMethod("onBannerAdDisplayFailed", MaxAdHelper.buildParams(viewId, "ad_error_code", err.code))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val revenue: Double = ad.revenue
        // Null fields become empty strings because the map holds only non-null values.
        val network: String = ad.networkName ?: ""
        val placementId: String = ad.adUnitId ?: ""
        val formatLabel: String = ad.format?.label ?: ""

        val typeMap: MutableMap<String, Any> = mutableMapOf(
                "ad_revenue" to revenue,
                "ad_format" to formatLabel,
                "ad_source" to network,
                "ad_unit_name" to placementId
        )
        channel.invokeMethod("onBannerAdDisplayed", MaxAdHelper.buildParamsFromMap(viewId, typeMap))
    }

    override fun onAdHidden(ad: MaxAd) {
        adState = AdLoadState.HIDDEN
        channel.invokeMethod("onBannerAdHidden", MaxAdHelper.buildParams(viewId))
        Logger.error("Ads", "onBannerAdHidden")
    }

    override fun onAdLoadFailed(adUnitId: String, e: MaxError) {
        // Stays "unknown" when there is no waterfall, it has no name, or reading it throws.
        var waterfallName = "unknown"
        // After a successful load, later failures are ignored until load runs again. State stays
        // LOADED and Flutter is not notified.
        if (adState == AdLoadState.LOADED)
            return
        try {
            val waterfall = e.waterfall
            if (waterfall != null) {
                logError("Waterfall Name: " + waterfall.name + " and Test Name: " + waterfall.testName)
                logError("Waterfall latency was: " + waterfall.latencyMillis + " milliseconds")
                for (adNetworkResponseInfo in waterfall.networkResponses) {
                    val mediatedNetwork = adNetworkResponseInfo.mediatedNetwork
                    val latencyMillis = adNetworkResponseInfo.latencyMillis
                    val credentials = adNetworkResponseInfo.credentials
                    val error = adNetworkResponseInfo.error
                    logError("Network -> " + mediatedNetwork + "...latency: " + latencyMillis + "...credentials: " + credentials + " milliseconds...error: " + error)
                }
                waterfall.name?.let { waterfallName = it }
            }
        } catch (e: Throwable) {
            logWarning("onAdLoadFailed error: ${e.message}")
        }

        adState = AdLoadState.FAILED

        channel.invokeMethod("onBannerAdLoadFailed", MaxAdHelper.buildParamsFromMap(viewId, mutableMapOf("ad_error_code" to e.code, "ad_waterfall_name" to waterfallName)))
    }

    override fun onAdLoaded(ad: MaxAd) {
        val revenue: Double = ad.revenue
        val network: String = ad.networkName ?: ""
        val placementId: String = ad.adUnitId ?: ""
        val formatLabel: String = ad.format?.label ?: ""
        var waterfallName = "unknown"
        try {
            val waterfall = ad.waterfall
            if (waterfall != null) {
                logError("Waterfall Name: " + waterfall.name + " and Test Name: " + waterfall.testName)
                logError("Waterfall latency was: " + waterfall.latencyMillis + " milliseconds")
                for (adNetworkResponseInfo in waterfall.networkResponses) {
                    val mediatedNetwork = adNetworkResponseInfo.mediatedNetwork
                    val latencyMillis = adNetworkResponseInfo.latencyMillis
                    val credentials = adNetworkResponseInfo.credentials
                    val error = adNetworkResponseInfo.error
                    logError("Network -> " + mediatedNetwork + "...latency: " + latencyMillis + "...credentials: " + credentials + " milliseconds...error: " + error)
                }
                waterfall.name?.let { waterfallName = it }
            }
        } catch (e: Throwable) {
            logWarning("onAdLoadFailed error: ${e.message}")
        }
        val typeMap: MutableMap<String, Any> = mutableMapOf(
                "ad_revenue" to revenue,
                "ad_format" to formatLabel,
                "ad_source" to network,
                "ad_unit_name" to placementId,
                "ad_waterfall_name" to waterfallName
        )
        // State is set just before notifying; from here on onAdLoadFailed returns early until the
        // next load resets the state to LOADING.
        adState = AdLoadState.LOADED
        channel.invokeMethod("onBannerAdLoaded", MaxAdHelper.buildParamsFromMap(viewId, typeMap))
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue goes out under the shared method name onAdImpression rather than a
        // banner-specific one, with the payload nested under a single key.
        val payload = MaxAdHelper.toAdPayload(ad)
        channel.invokeMethod("onAdImpression", mapOf("payload" to payload))
    }

    companion object {
        /**
         * Keyed by viewId; entries are added in init and removed in destroy.
         */
        val instances = SparseArray<BannerAdController>()
        fun getOrCreate(viewId: Int, channel: MethodChannel): BannerAdController {
            // An already registered controller is returned even when a different channel is
            // passed.
            return findById(viewId) ?: BannerAdController(viewId, channel)
        }

        fun destroyAll(activity: Activity?) {
            // Without an activity nothing is destroyed and the registry is kept.
            if (activity == null) return
            // destroy removes its entry from instances, so the first entry is taken until none is left.
            while (instances.size() > 0) {
                instances.valueAt(0).destroy(activity)
            }
        }

        fun findById(viewId: Int): BannerAdController? {
            return instances[viewId]
        }

        fun applyOrientation(activity: Activity, orientation: Int) {
            // Every registered controller gets the new orientation, whether or not it is shown.
            for (controller in instances.valueIterator()) {
                controller.changeOrientation(activity, orientation)
            }
        }
    }
}
