/*
 * Wraps one AppLovin MAX interstitial per integer channel id and reports its lifecycle to Flutter
 * over a MethodChannel. Handlers add themselves to a companion SparseArray when constructed and
 * leave it in destroy, so getOrCreate returns the same handler for a repeated id. loadAd replaces
 * any previous ad and may run a single Amazon bid first. The MAX listener callbacks then move
 * adState between LOADING, LOADED, FAILED and IDLE and forward each event to Flutter. resolveState
 * checks that stored state against the ad's readiness, and showAd presents the ad only when it
 * reports ready.
 */
package app.ads

import android.app.Activity
import android.util.SparseArray
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import io.flutter.plugin.common.MethodChannel
import logging.Logger

/**
 * Listens to its own ad for both load/display and revenue events; channelId goes into every
 * callback payload except onAdRevenuePaid's, so Flutter can route events to the matching instance.
 */
class InterstitialAdHandler(
    val channelId: Int,
    private val channel: MethodChannel
) : MaxAdListener, MaxAdRevenueListener {
    /**
     * Null until the first loadAd; each later load replaces it with a fresh MaxInterstitialAd.
     */
    private var ad: MaxInterstitialAd? = null
    /**
     * Callers can read it, but only loadAd and the listener callbacks write it.
     */
    var adState = AdLoadState.IDLE
        private set

    // Amazon bidding is only requested on the first load
    private var firstLoad = true

    /**
     * Null before the first loadAd.
     */
    val adUnitId get() = ad?.adUnitId

    init {
        // Constructing a second handler with the same id overwrites the earlier entry; getOrCreate
        // avoids that by looking the id up first.
        instances.put(channelId, this)
    }

    fun destroy() {
        ad?.destroy()
        logDebug("dispose")
        // Once removed, getById returns null for this id and a later getOrCreate builds a new
        // handler.
        instances.remove(channelId)
    }

    // Loaded or loading states are re-checked against the ad's actual readiness
    fun resolveState(): Int {
        // The stored state can lag behind the SDK. A LOADED (set by onAdLoaded) with no ready ad
        // reports FAILED, and a LOADING (set by loadAd) whose ad is already ready reports LOADED.
        return when {
            adState == AdLoadState.LOADED -> {
                if (ad?.isReady == true)
                    AdLoadState.LOADED
                else
                    AdLoadState.FAILED
            }

            adState == AdLoadState.LOADING -> {
                if (ad?.isReady == true)
                    AdLoadState.LOADED
                else
                    AdLoadState.LOADING
            }

            else -> adState
        }
    }

    fun loadAd(activity: Activity, adUnitId: String,amazonSlotId:String?) {
        // Set before the old ad is torn down, so resolveState reports LOADING for the whole
        // request, including the wait for an Amazon bid.
        adState = AdLoadState.LOADING
        // Detaching listeners before destroying the previous ad stops its late callbacks from
        // reaching this handler and changing adState.
        ad?.setListener(null)
        ad?.setRevenueListener(null)
        ad?.destroy()
        val interstitial = MaxInterstitialAd(adUnitId, activity)
        ad = interstitial
        interstitial.setListener(this)
        interstitial.setRevenueListener(this)
        // The token is read on every load, so a token set after the first load still applies to
        // later ones.
        val uid = MaxAdHelper.uid2Token
        if (uid != null) {
            interstitial.setExtraParameter("uid2_token", uid)
            logVerbose("load interstitial: uid2_token: ***")
        }
        // Takes the plain MAX path when the slot id is null or blank or the Amazon request has
        // already run once; a second loadAd with the same slot id, for example, skips Amazon.
        if (amazonSlotId == null || amazonSlotId.isBlank() || !firstLoad) {
            Logger.debug("InterstitialAd", "load interstitial ad $adUnitId")
            ad?.loadAd()
        } else {
            // Cleared before the request is sent, so a failed bid also uses up the one attempt.
            firstLoad = false
            val request = DTBAdRequest()
            request.setSizes(DTBAdSize(320, 480, amazonSlotId))
            request.loadAd(
                object : DTBAdCallback {
                    override fun onSuccess(response: DTBAdResponse) {
                        logInfo("Amazon InterstitialAd load success")
                        // The callbacks read the ad field rather than interstitial, so if loadAd
                        // runs again before the bid returns, the response goes to the newer ad and
                        // loads it.
                        ad?.setLocalExtraParameter("amazon_ad_response", response);
                        ad?.loadAd()
                    }

                    override fun onFailure(adError: AdError) {
                        logDebug("Amazon:Oops interstitial ad load has failed: ${adError.message}")
                        // The error object is handed to the ad as a local extra before the load
                        // below.
                        ad?.setLocalExtraParameter("amazon_ad_error", adError)
                        //在没有amazon ad的情况下，还是正常尝试max
                        ad?.loadAd()
                    }
                })
        }
    }

    private fun logDebug(s: String) {
        Logger.debug("InterstitialAd", "[${ad?.adUnitId}] $s")
    }

    private fun logWarning(s: String) {
        Logger.warn("InterstitialAd", "[${ad?.adUnitId}] $s")
    }

    private fun logVerbose(s: String) {
        Logger.verbose("InterstitialAd", "[${ad?.adUnitId}] $s")
    }

    private fun logInfo(s: String) {
        Logger.info("InterstitialAd", "[${ad?.adUnitId}] $s")
    }

    fun showAd(placement: String?): Boolean {

        // takeIf turns a missing or not-ready ad into null, so valid is true only when showAd was
        // really called. adState is not changed here; it moves later in onAdHidden or
        // onAdDisplayFailed.
        val valid =
            ad?.takeIf { it.isReady }?.also {
                logInfo("show true!")
                it.showAd(placement)
            } != null
        logInfo("show2 $valid")
        return valid
    }

    override fun onAdClicked(ad: MaxAd) {
        val adInfo = MaxAdHelper.getAdInfo(ad)
        channel.invokeMethod(
            "onInterstitialAdClicked",
            MaxAdHelper.buildParamsFromMap(channelId, adInfo)
        )
        logDebug("onAdClicked")

    }

    override fun onAdDisplayFailed(ad: MaxAd, err: MaxError) {
        // resolveState passes FAILED through unchanged, so it stays FAILED until the next loadAd.
        adState = AdLoadState.FAILED
        // Missing format, network, unit or creative values are sent as empty strings, so the map
        // holds no nulls.
        val params = mapOf(
            "ad_error_code" to err.code,
            "ad_format" to (ad.format?.label ?: ""),
            "ad_source" to (ad.networkName ?: ""),
            "ad_unit_name" to (ad.adUnitId ?: ""),
            "ad_creative_id" to (ad.creativeId ?: ""),
            "ad_network_name" to (ad.networkName ?: "")
        )
        channel.invokeMethod(
            "onInterstitialAdDisplayFailed",
            MaxAdHelper.buildParamsFromMap(channelId, params)
        )
        logDebug("onAdDisplayFailed")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val adinfo = MaxAdHelper.getAdInfo(ad)
        channel.invokeMethod(
            "onInterstitialAdDisplayed",
            MaxAdHelper.buildParamsFromMap(channelId, adinfo)
        )
        logDebug("onAdDisplayed $adinfo")
    }

    override fun onAdHidden(ad: MaxAd) {
        // Hiding returns to IDLE, so another loadAd is needed before the next show.
        adState = AdLoadState.IDLE
        channel.invokeMethod(
            "onInterstitialAdHidden",
            MaxAdHelper.buildParams(channelId)
        )
        logDebug("onAdHidden")

    }

    override fun onAdLoadFailed(adUnitId: String, err: MaxError) {
        // Logs the waterfall details and returns its name. A missing waterfall, or any exception
        // while reading it, is logged where applicable and results in "unknown".
        val waterfallName = kotlin.runCatching {
            err.waterfall?.let { waterfallInfo ->
                logInfo("Waterfall Name: ${waterfallInfo.name} and Test Name: ${waterfallInfo.testName}");
                logInfo("Waterfall latency was: ${waterfallInfo.latencyMillis} milliseconds")

                waterfallInfo.networkResponses.forEach { network ->
                    val mediatedNetwork = network.mediatedNetwork
                    val latency = network.latencyMillis
                    val credentials = network.credentials
                    val error = network.error
                    logInfo("Network -> $mediatedNetwork...latency: $latency...credentials: $credentials milliseconds...error: $error")
                }
                waterfallInfo.name
            }
        }.onFailure {
            logWarning("onAdLoadFailed error: ${it.message}")
        }.getOrNull() ?: "unknown"
        adState = AdLoadState.FAILED
        logInfo("onAdLoadFailed[${adUnitId}] ${err.message}")
        channel.invokeMethod(
            "onInterstitialAdLoadFailed",
            MaxAdHelper.buildParamsFromMap(
                channelId, mapOf(
                    "ad_error_code" to err.code,
                    "ad_unit_name" to adUnitId,
                    "ad_waterfall_name" to waterfallName
                )
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Same waterfall extraction as in onAdLoadFailed, with the same "unknown" fallback.
        val waterfallName = kotlin.runCatching {
            ad.waterfall?.let { waterfallInfo ->
                logInfo("Waterfall Name: ${waterfallInfo.name} and Test Name: ${waterfallInfo.testName}");
                logInfo("Waterfall latency was: ${waterfallInfo.latencyMillis} milliseconds")

                waterfallInfo.networkResponses.forEach { network ->
                    val mediatedNetwork = network.mediatedNetwork
                    val latency = network.latencyMillis
                    val credentials = network.credentials
                    val error = network.error
                    logInfo("Network -> $mediatedNetwork...latency: $latency...credentials: $credentials milliseconds...error: $error")
                }
                waterfallInfo.name
            }
        }.onFailure {
            logWarning("onAdLoadFailed error: ${it.message}")
        }.getOrNull() ?: "unknown"
        val params = mapOf(
            "ad_waterfall_name" to waterfallName
        )
        adState = AdLoadState.LOADED
        channel.invokeMethod(
            "onInterstitialAdLoaded",
            MaxAdHelper.buildParamsFromMap(channelId, params)
        )
        logDebug("onAdLoaded")
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        logDebug("INTERSTITIAL onAdRevenuePaid")
        // Unlike the other events, this payload carries no channel id, only what toAdPayload
        // builds from the ad.
        channel.invokeMethod(
            "onAdImpression", mapOf(
                "payload" to MaxAdHelper.toAdPayload(ad)
            )
        )
    }

    companion object {
        /**
         * Keyed by channelId; holds each handler from its construction until its destroy.
         */
        private val instances = SparseArray<InterstitialAdHandler>()

        fun getOrCreate(id: Int, channel: MethodChannel): InterstitialAdHandler {
            // Reuses a registered handler for the id, in which case the channel argument is
            // ignored.
            return getById(id) ?: InterstitialAdHandler(id, channel)
        }

        fun getById(id: Int): InterstitialAdHandler? {
            return instances[id]
        }
    }
}
