/*
 * Runs one MREC (300 by 250) banner for each container id and passes its events to Flutter over a
 * method channel. loadAd builds a new MaxAdView with auto-refresh paused. If an Amazon slot is
 * given, it first requests an Amazon bid and hands the response or the error to MAX before
 * loading. showAd puts the view in a full-screen FrameLayout that carries the container id, places
 * it with margins and starts refresh; hideAd pauses refresh and hides it, and destroy removes both
 * the registry entry and the container. The listener callbacks update adState and send params
 * built by MaxAdHelper through the channel.
 */
package app.ads

import android.app.Activity
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.flutter.plugin.common.MethodChannel
import logging.Logger

/**
 * containerId is the registry key, the Android view id of the FrameLayout built in showAd, and the
 * id sent with every channel event.
 */
class MrecAdView(private val containerId: Int, private val channel: MethodChannel) : MaxAdViewAdListener, MaxAdRevenueListener {

    companion object {
        /**
         * An entry is added in init and removed only in destroy, so an instance stays reachable
         * through getExisting until it is destroyed.
         */
        private val instances = SparseArray<MrecAdView>()

        fun getOrCreate(containerId: Int, channel: MethodChannel): MrecAdView {
            // When an instance already exists for the id, it keeps its first channel and the
            // channel passed here is not used.
            return getExisting(containerId) ?: MrecAdView(containerId, channel)
        }

        fun getExisting(containerId: Int): MrecAdView? {
            return instances.get(containerId)
        }
    }

    /**
     * Written by loadAd and the listener callbacks; onAdLoadFailed reads it to drop failures that
     * arrive after a successful load.
     */
    var adState = AdLoadState.IDLE
        private set
    private var adView: MaxAdView? = null
    /**
     * Offsets go straight into setMargins, so they are in pixels; both start at 0, so a first
     * showAd with null offsets puts the ad at the top-left.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        // Because registration happens here, constructing directly for an id replaces any earlier
        // instance under that id.
        instances.put(containerId, this)
    }

    /**
     * Requires loadAd to have run first, because adView is dereferenced with !!.
     */
    fun destroy(activity: Activity) {
        instances.remove(containerId)
        adView!!.destroy()
        // Returns null if showAd never attached a container; the safe call then skips the removal.
        val mrecLayout = activity.findViewById<ViewGroup>(containerId)
        if (mrecLayout?.parent is ViewGroup) {
            (mrecLayout.parent as ViewGroup).removeView(mrecLayout)
        }
    }

    fun hideAd(activity: Activity) {
        // Does nothing until showAd has put a container with this id into the activity.
        if (activity.findViewById<View>(containerId) == null) return

        adView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        adView!!.stopAutoRefresh()
        adView!!.visibility = View.GONE
    }

    fun loadAd(activity: Activity, adUnitId: String, amazonSlotId: String?, placement: String?) {

        // LOADING is set before any callback can fire, so a new load clears an earlier LOADED and
        // later failures are reported again.
        adState = AdLoadState.LOADING

        // The old view is destroyed but can still be in a container; showAd sees that the new view
        // has a different parent and rebuilds the container.
        adView?.destroy()
        adView = MaxAdView(adUnitId, MaxAdFormat.MREC, activity).apply {
            setPlacement(placement ?: "Unknown")
            setListener(this@MrecAdView)
            setRevenueListener(this@MrecAdView)
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")

            MaxAdHelper.uid2Token?.also {
                setExtraParameter("uid2_token", it)
            }

            // Every new view starts with refresh paused; only showAd starts it.
            stopAutoRefresh()
        }

        // With no Amazon slot, or a blank one, MAX loads at once.
        if (amazonSlotId == null || amazonSlotId.isBlank()) {
            adView?.loadAd()
            return
        }

        val amazonAdRequest = DTBAdRequest().apply {
            // Same 300 by 250 size as the dp layout in showAd.
            setSizes(DTBAdSize(300, 250, amazonSlotId))
        }

        // Both callbacks go on to the MAX load, with the bid response or the error as a local
        // extra. adView is read when the callback runs, so if loadAd runs again in between, the
        // callback acts on the newer view.
        amazonAdRequest.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                logDebug("Amazon MrecAd load success")
                adView?.let { view ->
                    view.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    view.loadAd()
                }
            }

            override fun onFailure(adError: AdError) {
                logDebug("Amazon:Oops mrec ad load has failed: ${adError.message}")
                adView?.let { view ->
                    view.setLocalExtraParameter("amazon_ad_error", adError)
                    view.loadAd()
                }
            }
        })
    }

    @Suppress("SameParameterValue")
    private fun logDebug(message: String) {
        Logger.debug("MrecAd", message)
    }

    @Suppress("SameParameterValue")
    private fun logWarning(message: String) {
        Logger.warn("MrecAd", message)
    }

    @Suppress("SameParameterValue")
    private fun logInfo(message: String) {
        // Info messages are logged at debug level.
        Logger.debug("MrecAd", message)
    }

    @Suppress("SameParameterValue")
    private fun logVerbose(message: String) {
        Logger.verbose("MrecAd", message)
    }

    fun showAd(activity: Activity, newOffsetX: Float?, newOffsetY: Float?) {
        var needRecreate = false
        var mrecLayout = activity.findViewById<ViewGroup>(containerId)

        // A null offset keeps the stored value; only a changed value forces a rebuild.
        if (null != newOffsetY && newOffsetY != offsetY) {
            offsetY = newOffsetY
            needRecreate = true
        }
        if (null != newOffsetX && newOffsetX != offsetX) {
            offsetX = newOffsetX
            needRecreate = true
        }
        // A view from a later loadAd is not in the container yet, so the container is rebuilt around it.
        if (null != mrecLayout && adView?.parent !== mrecLayout) {
            needRecreate = true
        }

        // For example, showAd(a, null, 100f) with offsetY at 0 sets offsetY to 100. The old
        // container is removed and a new one is built with a top margin of 100.
        if (null != mrecLayout && needRecreate) {
            logInfo("params changed! re-attach view!!")
            mrecLayout.removeAllViews();
            (mrecLayout.parent as ViewGroup).removeView(mrecLayout);
            mrecLayout = null;
        }

        if (null == mrecLayout) {
            mrecLayout = FrameLayout(activity).apply { id = containerId }
            // dp is converted to pixels, so at density 2.0 the ad is 600 by 500 pixels.
            val width = AppLovinSdkUtils.dpToPx(activity, 300)
            val height = AppLovinSdkUtils.dpToPx(activity, 250)

            mrecLayout.addView(adView, FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.START or Gravity.TOP
                setMargins(offsetX.toInt(), offsetY.toInt(), 0, 0)
            })

            // The container fills the content area and the margins place the ad within it.
            activity.addContentView(mrecLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            adView!!.visibility = View.VISIBLE
            adView!!.startAutoRefresh()
        } else {
            adView!!.startAutoRefresh()
            adView!!.visibility = View.VISIBLE
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        channel.invokeMethod("onMrecAdClicked", MaxAdHelper.buildParams(containerId))
    }

    override fun onAdDisplayFailed(ad: MaxAd, err: MaxError) {
        // A display failure sets FAILED. Because this is not LOADED, a later load failure is
        // reported again.
        adState = AdLoadState.FAILED
        channel.invokeMethod("onMrecAdDisplayFailed", MaxAdHelper.buildParams(containerId, "ad_error_code", err.code))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // A null format, network or ad unit id is sent as an empty string.
        val params = MaxAdHelper.buildParamsFromMap(containerId, mapOf(
                "ad_revenue" to ad.revenue,
                "ad_format" to (ad.format?.label ?: ""),
                "ad_source" to (ad.networkName ?: ""),
                "ad_unit_name" to (ad.adUnitId ?: ""),
        ))
        channel.invokeMethod("onMrecAdDisplayed", params)
    }

    override fun onAdHidden(ad: MaxAd) {
        // HIDDEN also counts as not LOADED for the check in onAdLoadFailed.
        adState = AdLoadState.HIDDEN
        channel.invokeMethod("onMrecAdHidden", MaxAdHelper.buildParams(containerId))
        Logger.verbose("Ads", "onMrecAdHidden")
    }

    override fun onAdLoadFailed(adUnitId: String, e: MaxError) {
        // Once LOADED, any later load failure is dropped: the state stays LOADED and no event is
        // sent.
        if (adState == AdLoadState.LOADED) return

        // The waterfall is only logged, and its name is sent. A null waterfall or any exception
        // thrown while reading it gives "unknown".
        val waterFallName = try {
            e.waterfall?.also { waterfall ->
                logVerbose("Waterfall Name: ${waterfall.name} and Test Name: ${waterfall.testName}")
                logVerbose("Waterfall latency was: ${waterfall.latencyMillis} milliseconds")
                for (network in waterfall.networkResponses) {
                    logVerbose("Network -> ${network.mediatedNetwork}...latency: ${network.latencyMillis}...credentials: ${network.credentials} milliseconds...error: ${network.error}")
                }
            }?.name
        } catch (th: Throwable) {
            logWarning("onAdLoadFailed error: ${th.message}")
            null
        } ?: "unknown"

        adState = AdLoadState.FAILED
        val params = MaxAdHelper.buildParamsFromMap(containerId, mapOf(
                "ad_error_code" to e.code,
                "ad_waterfall_name" to waterFallName,
        ))
        channel.invokeMethod("onMrecAdLoadFailed", params)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The same waterfall logging and "unknown" fallback as in onAdLoadFailed.
        val waterFallName = try {
            ad.waterfall?.also { waterfall ->
                logVerbose("Waterfall Name: ${waterfall.name} and Test Name: ${waterfall.testName}")
                logVerbose("Waterfall latency was: ${waterfall.latencyMillis} milliseconds")
                for (network in waterfall.networkResponses) {
                    logVerbose("Network -> ${network.mediatedNetwork}...latency: ${network.latencyMillis}...credentials: ${network.credentials} milliseconds...error: ${network.error}")
                }
            }?.name
        } catch (th: Throwable) {
            logWarning("onAdLoadFailed error: ${th.message}")
            null
        } ?: "unknown"

        val params = MaxAdHelper.buildParamsFromMap(containerId, mapOf(
                "ad_revenue" to ad.revenue,
                "ad_format" to (ad.format?.label ?: ""),
                "ad_source" to (ad.networkName ?: ""),
                "ad_unit_name" to (ad.adUnitId ?: ""),
                "ad_waterfall_name" to waterFallName,
        ))
        // LOADED is set before the event is sent, so Dart code reacting to the event sees the
        // loaded state.
        adState = AdLoadState.LOADED
        channel.invokeMethod("onMrecAdLoaded", params)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue goes out under a shared method name with a payload built from the ad alone,
        // without the container id.
        channel.invokeMethod("onAdImpression", mapOf("payload" to MaxAdHelper.toAdPayload(ad)))
    }

    /**
     * Collapse and expand events are neither tracked nor forwarded.
     */
    override fun onAdCollapsed(ad: MaxAd) {}

    override fun onAdExpanded(ad: MaxAd) {}
}
