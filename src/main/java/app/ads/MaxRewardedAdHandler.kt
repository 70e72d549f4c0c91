/*
 * Connects a MAX rewarded ad to a Flutter MethodChannel. Handlers are kept in a companion registry
 * keyed by channel id, one per id. `load` builds the MAX ad and, once per handler, first runs a
 * DTB video bid whose result is attached before the MAX load starts. Listener callbacks then set
 * `state` and forward each event over the channel, mostly with `channelId` in the params.
 * `getStatus` checks the cached state against `isReady`, and `dispose` destroys the ad and drops
 * the registry entry.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxMediatedNetworkInfo
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import io.flutter.plugin.common.MethodChannel
import logging.Logger

class MaxRewardedAdHandler(
    val channelId: Int,
    private val channel: MethodChannel
) : MaxRewardedAdListener, MaxAdRevenueListener {
  private var rewardedAd: MaxRewardedAd? = null
  /**
   * Readable from outside but written only here: `load` sets LOADING, and the listener callbacks
   * later move it to LOADED, FAILED or IDLE.
   */
  var state = AdLoadState.IDLE
    private set
  /**
   * Stays true until a load with a non-empty slot id runs the DTB bid. After that, later loads go
   * straight to MAX, so at most one bid is attached per handler.
   */
  private var firstLoad = true

  companion object {
    /**
     * Filled by `init` and emptied by `dispose`. Constructing a second handler with the same id
     * replaces the earlier entry.
     */
    private val instances = SparseArray<MaxRewardedAdHandler>()
    fun getOrCreate(
        channelId: Int,
        channel: MethodChannel
    ): MaxRewardedAdHandler {
      // An existing handler is returned as is, and the `channel` argument is then ignored.
      // Otherwise the new handler registers itself through `init`.
      var instance = get(channelId)
      return if (null == instance) {
        instance = MaxRewardedAdHandler(channelId, channel)
        instance
      } else {
        instance
      }
    }

    operator fun get(channelId: Int): MaxRewardedAdHandler? {
      return instances.get(channelId)
    }
  }

  init {
    // Registering in `init` means direct construction also adds the handler to the registry, not
    // just `getOrCreate`.
    instances.put(channelId, this)
  }

  private fun logDebug(message: String) {
    // The ad unit prefix prints as null before the first `load` has created `rewardedAd`.
    return Logger.debug("RewardedAd","[${rewardedAd?.adUnitId}] $message")
  }

  private fun logError(message: String) {
    return Logger.error("RewardedAd","[${rewardedAd?.adUnitId}] $message")
  }

  private fun logInfo(message: String) {
    return Logger.info("RewardedAd","[${rewardedAd?.adUnitId}] $message")
  }

  private fun logTrace(message: String) {
    return Logger.verbose("RewardedAd","[${rewardedAd?.adUnitId}] $message")
  }

  fun load(
      activity: Activity,
      adUnitId: String,
      amazonSlotId: String
  ) {
    // Set before requesting, so `getStatus` reports LOADING (or LOADED once `isReady`) while the
    // callbacks are pending.
    state = AdLoadState.LOADING
    // Listeners are attached again on every load. If `getInstance` yields null, the later safe
    // `loadAd` calls do nothing and `state` remains LOADING.
    rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)?.apply {
      setListener(this@MaxRewardedAdHandler)
      setRevenueListener(this@MaxRewardedAdHandler)
      MaxAdHelper.uid2Token?.let {
        this.setExtraParameter("uid2_token", it)
        logInfo("load interstitial: uid2_token: $it")
      }
    }

    // For example, a first call with an empty slot id leaves `firstLoad` true, so a later call
    // with a real slot id still runs the bid.
    if (firstLoad && amazonSlotId.isNotEmpty()) {
      firstLoad = false
      val dtbAdRequest = DTBAdRequest()
      dtbAdRequest.setSizes(DTBAdSize.DTBVideo(320, 480, amazonSlotId))
      dtbAdRequest.loadAd(object : DTBAdCallback {
        // Both callbacks attach their result and then call `loadAd`, so a failed bid never blocks
        // the MAX load. They read `rewardedAd` when they fire, so a `load` or `dispose` in between
        // changes which ad gets loaded.
        override fun onFailure(adError: AdError) {
          logError("amazon reward ad load has failed: ${adError.message}")
          rewardedAd?.setLocalExtraParameter("amazon_ad_error", adError)
          rewardedAd?.loadAd()
        }

        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
          logTrace("amazon reward ad load success")
          rewardedAd?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
          rewardedAd?.loadAd()
        }
      })
    } else {
      rewardedAd?.loadAd()
    }
  }
  /**
   * Returns true only when an ad exists and `isReady`. Whether it actually showed arrives later
   * through `onAdDisplayed` or `onAdDisplayFailed`.
   */
  fun show(placement: String?): Boolean {
    var result = false
    if (null != rewardedAd) {
      if (rewardedAd!!.isReady) {
        result = true
        logTrace("show true!")
        rewardedAd!!.showAd(placement)
      }
    }
    logTrace("show2 $result")
    return result
  }

  fun getStatus(): Int {
    // A cached LOADED is rechecked against isReady, so an ad that has since expired or
    // been consumed reports FAILED rather than ready.
    return if (state == AdLoadState.LOADED) {
      if (rewardedAd?.isReady == true) AdLoadState.LOADED else AdLoadState.FAILED
    } else if (state == AdLoadState.LOADING) {
      // While LOADING, a ready ad is reported as LOADED even before `onAdLoaded` has updated
      // `state`.
      if (rewardedAd?.isReady == true) AdLoadState.LOADED else AdLoadState.LOADING
    } else {
      // IDLE and FAILED are returned unchanged.
      state
    }
  }

  fun dispose() {
    // `rewardedAd` is not cleared here, so `getStatus` and `show` still consult the destroyed
    // instance through this object.
    rewardedAd?.destroy()
    instances.remove(channelId)
    logDebug("dispose")
  }

  override fun onAdClicked(ad: MaxAd) {
    val info = MaxAdHelper.getAdInfo(ad)
    channel.invokeMethod("onRewardedVideoAdClicked", MaxAdHelper.buildParamsFromMap(channelId, info))
    logDebug("onAdClicked")
  }

  override fun onAdDisplayFailed(ad: MaxAd, err: MaxError) {
    // Marks FAILED so `getStatus` stops reporting ready. Null ad fields are sent as empty strings.
    state = AdLoadState.FAILED
    channel.invokeMethod("onRewardedVideoAdDisplayFailed", MaxAdHelper.buildParamsFromMap(channelId, mapOf(
      "ad_error_code" to err.code,
      "ad_format" to (ad.format?.label ?: ""),
      "ad_source" to (ad.networkName ?: ""),
      "ad_unit_name" to (ad.adUnitId ?: ""),
      "ad_creative_id" to (ad.creativeId ?: ""),
      "ad_network_name" to (ad.networkName ?: "")
    )))
    logDebug("onAdDisplayFailed $err")
  }

  override fun onAdDisplayed(ad: MaxAd) {
    val info = MaxAdHelper.getAdInfo(ad)
    channel.invokeMethod("onRewardedVideoAdDisplayed", MaxAdHelper.buildParamsFromMap(channelId, info))
    logDebug("onAdDisplayed $info")
  }

  /**
   * Hiding resets state to IDLE, so getStatus reports nothing loaded until load is called again.
   */
  override fun onAdHidden(ad: MaxAd) {
    state = AdLoadState.IDLE
    channel.invokeMethod("onRewardedVideoAdHidden", MaxAdHelper.buildParams(channelId))
    logDebug("onAdHidden")
  }

  override fun onAdLoadFailed(adUnitId: String, err: MaxError) {
    var waterFallName = "unknown"
    // Inspecting the waterfall is wrapped so any exception there still lets `state` be set and the
    // failure event be sent. The name stays "unknown" when there is no waterfall or it has no
    // name.
    try {
      val waterfall = err.waterfall
      waterfall?.let {
        logTrace("Waterfall Name: ${it.name} and Test Name: ${it.testName}")
        logTrace("Waterfall latency was: ${it.latencyMillis} milliseconds")
        for (networkResponse in it.networkResponses) {
          val network: MaxMediatedNetworkInfo = networkResponse.mediatedNetwork
          val latency: Long = networkResponse.latencyMillis
          val credentials: Bundle = networkResponse.credentials
          val mediatedError: MaxError? = networkResponse.error
          logTrace("Network -> $network...latency: $latency...credentials: $credentials milliseconds...error: $mediatedError")
        }
        waterFallName = it.name ?: waterFallName
      }
    } catch (t: Throwable) {
      logError("onAdLoadFailed error: ${t.message}")
    }
    state = AdLoadState.FAILED
    channel.invokeMethod("onRewardedVideoAdLoadFailed", MaxAdHelper.buildParamsFromMap(channelId, mapOf(
      "ad_error_code" to err.code,
      "ad_unit_name" to adUnitId,
      "ad_waterfall_name" to waterFallName
    )))
    logDebug("onAdLoadFailed $err")
  }

  /**
   * Follows the same waterfall logging as `onAdLoadFailed`, then sets LOADED. The event carries
   * only the waterfall name.
   */
  override fun onAdLoaded(ad: MaxAd) {
    var waterFallName = "unknown"
    try {
      val waterfall = ad.waterfall
      waterfall?.let {
        logTrace("Waterfall Name: ${it.name} and Test Name: ${it.testName}")
        logTrace("Waterfall latency was: ${it.latencyMillis} milliseconds")
        for (networkResponse in it.networkResponses) {
          val network: MaxMediatedNetworkInfo = networkResponse.mediatedNetwork
          val latency: Long = networkResponse.latencyMillis
          val credentials: Bundle = networkResponse.credentials
          val mediatedError: MaxError? = networkResponse.error
          logTrace("Network -> $network...latency: $latency...credentials: $credentials milliseconds...error: $mediatedError")
        }
        waterFallName = it.name ?: waterFallName
      }
    } catch (t: Throwable) {
      logError("onAdLoadFailed error: ${t.message}")
    }
    state = AdLoadState.LOADED
    val params = mapOf("ad_waterfall_name" to waterFallName)
    channel.invokeMethod("onRewardedVideoAdLoaded", MaxAdHelper.buildParamsFromMap(channelId, params))
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
    logDebug("REWARDED onAdRevenuePaid")
    // Unlike the other events, this one is sent without `channelId`, just the ad payload.
    channel.invokeMethod("onAdImpression", mapOf(
      "payload" to MaxAdHelper.toAdPayload(ad)
    ))
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    // Only ad info is forwarded; the `reward` argument's contents are not sent.
    val info = MaxAdHelper.getAdInfo(ad)
    channel.invokeMethod("onRewardedVideoUserRewarded", MaxAdHelper.buildParamsFromMap(channelId, info))
    logDebug("onUserRewarded")
  }
}
