/*
 * Bridges Flutter method-channel calls on "guru_applovin_flutter" to AppLovin MAX and its partner
 * ad SDKs: SDK setup, consent, privacy flags, the UID2 token, and banner, MREC, interstitial and
 * rewarded ads. onAttachedToEngine registers the handler, onAttachedToActivity stores the
 * activity, and onMethodCall rejects calls that arrive without one, reads an optional "id" and
 * dispatches on the method name. Load handlers create ads in per-format registries keyed by that
 * id, while show, hide, dispose and state handlers only look ads up and answer an error when none
 * exists. Setup runs through initialize, either directly or after consent gathering with a 15
 * second fallback, and an AtomicBoolean lets the SDK setup body run at most once.
 */
package app.ads

import logging.Logger
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk
import com.mobilefuse.sdk.MobileFuseTargetingData
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo
import app.telemetry.GsonProvider
import guru.ads.fusion.core.SegmentCollectionWrapper
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handlers share the activity field, the pending consent timeout and the initialized flag; most
 * calls answer the Flutter result once, with success or with an error code naming the failed
 * check.
 */
class GuruApplovinPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Assigned in onAttachedToEngine before this object is registered as the handler, so every
     * dispatched call sees it set; the load handlers pass it to each registry's getOrCreate.
     */
    private lateinit var channel: MethodChannel

    /**
     * Set to the activity's application context in attachActivity; detachActivity does not clear
     * it.
     */
    private var context: Context? = null
    /**
     * Null until onAttachedToActivity and reset to null by detachActivity; onMethodCall refuses
     * every method while it is null.
     */
    private var activity: Activity? = null
    /**
     * Bound to the main looper, so the consent timeout runnable runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null while a consent timeout is pending; a consent branch that initializes cancels and
     * clears it, and a second gatherConsentAndInitialize call arms no new one while it is set.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Flipped to true by the first initialize call that gets past its guard, and set back to false
     * only when that call rejects a blank key or a missing activity.
     */
    private val initialized = AtomicBoolean(false)
    //** GDPR(유럽)국가에서 사용자 동의를 필요로 할때 사용하는 매니저 */
    //** The manager used to manage user consent in GDPR(eu) countries */
    private val consentManager: ConsentManager by lazy {
        // Created on first access using the activity at that moment, so it throws if first touched
        // with no activity and keeps that first activity afterwards.
        ConsentManager(activity!!)
    }

    /** callback 함수들 */

    /**
     * 광고 미디에이션 디버거 열기
     * Open the ad mediation debugger
     * */
    private fun openDebugger(result: MethodChannel.Result) {
        // onMethodCall has already rejected calls without an activity, so the SDK instance is
        // looked up with a live activity; the call answers true as soon as the debugger is asked
        // to show.
        AppLovinSdk.getInstance(activity).showMediationDebugger()
        result.success(true)
    }

    /**
     * 광고 디버깅 모드 설정
     * Set advertisement debugging mode
     * */
    private fun setDebugMode(call: MethodCall, result: MethodChannel.Result) {
        if (activity == null) {
            Logger.warn("Ads", "applovin native callSetDebugMode activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        // A missing "debug_mode" turns verbose logging off.
        val debugMode = call.argument<Boolean>("debug_mode") ?: false
        AppLovinSdk.getInstance(activity).settings.setVerboseLogging(debugMode)
        result.success(true)
    }

    /**
     * 배너광고 표시
     * Showing the Banner Ad
     * */
    private fun showBannerAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callShowBannerAd lose hash id")
            result.error("no_hash_id", "show bannerAd lose hash id",null)
            return
        }
        // Only looks the banner up; nothing is created here, so showing an id that was never
        // loaded answers ad_not_loaded.
        var ad = BannerAdController.findById(id)
        // Showing is allowed in either of two states (LOADED or HIDDEN), while interstitial and
        // rewarded shows below accept only LOADED.
        if (ad == null || (ad.getAdState() != AdLoadState.LOADED && ad.getAdState() != AdLoadState.HIDDEN)) {
            Logger.warn("Ads", "applovin native callShowBannerAd ad is not loaded ${ad?.getAdState()}")
            result.error( "ad_not_loaded",
                "show failed for banner ad, no ad was loaded ${ad?.getAdState()}",
                null)
            return
        }

        // Position defaults to 1 and the offset, given in dp, defaults to 0.0 before toPixels
        // converts it.
        val position = call.argument<Int>("position") ?: 1
        val verticalOffset = call.argument<Double>("offset") ?: 0.0

        // The ad state is checked before the activity, so a missing ad reports ad_not_loaded even
        // when the activity is also gone.
        if (activity == null) {
            result.error("activity_is_null","activity_is_null",null)
            Logger.warn("Ads", "applovin native callShowBannerAd activity is null")
            return
        }
        ad.show(activity!!, position, verticalOffset.toPixels())
        result.success(true)
        Logger.info("Ads", "applovin native callShowBannerAd show")
        return
    }

    /**
     * 인터스티셜광고 표시
     * Show interstitialAds
     * */
    private fun showInterstitialAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callShowInterstitialAd lose hash id")
            result.error("no_hash_id", "show interstitialAd lose hash id",null)
            return
        }
        // Interstitials are read through resolveState and, unlike banners and MRECs, must be
        // exactly LOADED to be shown.
        val ad = InterstitialAdHandler.getById(id)
        if (ad == null || ad.resolveState() != AdLoadState.LOADED) {
            Logger.warn("Ads", "applovin native callShowInterstitialAd ad is not loaded")
            result.error( "ad_not_loaded",
                "show failed for interstitial ad, no ad was loaded",
                null)
            return
        }
        // The result carries whatever showAd returns; a missing "placement" is passed on as null.
        result.success(ad.showAd(call.argument<String>("placement")))
        Logger.info("Ads", "applovin native callShowInterstitialAd show")
    }

    /**
     * 큰배너광고 표시
     * Display large banner ads
     * */
    private fun showMrecAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callShowMrecAd lose hash id")
            result.error("no_hash_id", "show mrecAd lose hash id",null)
            return
        }
        // Like banners, MRECs may be shown again from the HIDDEN state.
        var ad = MrecAdView.getExisting(id)
        if (ad == null || (ad.adState != AdLoadState.LOADED && ad.adState != AdLoadState.HIDDEN)) {
            Logger.warn("Ads", "applovin native callShowMrecAd ad is not loaded ${ad?.adState}")
            result.error( "ad_not_loaded",
                "show failed for mrec ad, no ad was loaded ${ad?.adState}",
                null)
            return
        }

        // Reading the offsets as Number accepts both ints and doubles from Dart; a missing offset
        // stays null, toPixels keeps it null, and showAd receives null for that axis.
        val horizontalOffset = call.argument<Number>("horizontalOffset")?.toDouble()
        val verticalOffset = call.argument<Number>("verticalOffset")?.toDouble()

        Logger.warn("Ads", "horizontalOffset:$horizontalOffset verticalOffset:$verticalOffset")

        if (activity == null) {
            result.error("activity_is_null","activity_is_null",null)
            Logger.warn("Ads", "applovin native callShowMrecAd activity is null")
            return
        }
        ad.showAd(activity!!, horizontalOffset.toPixels(), verticalOffset.toPixels())
        result.success(true)
        Logger.info("Ads", "applovin native callShowMrecAd show")
        return
    }

    /**
     * Passes null through; otherwise toInt truncates the dp value before AppLovin converts it with
     * the activity's density, so 12.9 dp is converted as 12 dp.
     */
    private fun Double?.toPixels() : Float? {
        if (this == null) return null
        return AppLovinSdkUtils.dpToPx(activity, this.toInt()).toFloat()
    }

    /**
     * 리워딩광고 표시
     * show rewarding ad
     * */
    private fun showRewardedVideoAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "RewardedVideo applovin native callShowRewardedVideoAd lose hash id")
            result.error("no_hash_id", "show rewardedVideoAd lose hash id",null)
            return
        }
        // The rewarded registry is read with get and its state property; only LOADED passes.
        val ad = MaxRewardedAdHandler.get(id)
        if (ad == null || ad.state != AdLoadState.LOADED) {
            Logger.warn("Ads", "RewardedVideo applovin native callShowRewardedVideoAd ad is not loaded")
            result.error( "ad_not_loaded",
                "show failed for rewardedVideo ad, no ad was loaded",
                null)
            return
        }
        // As with interstitials, the result is showAd's own return value and placement may be
        // null.
        result.success(ad.show(call.argument<String>("placement")))
        Logger.info("Ads", "RewardedVideo applovin native callShowRewardedVideoAd show")
    }

    /**
     * 방향변환설정
     * Set direction transformation
     * */
    private fun updateOrientation(call: MethodCall, result: MethodChannel.Result) {
        // A missing "orientation" becomes 0; the call answers true whether or not an activity was
        // present to apply it.
        val orientation = call.argument<Int>("orientation") ?: 0

        activity?.let { BannerAdController.applyOrientation(it, orientation) }

        result.success(true)
    }

    /**
     * uid2 토큰 갱신
     * refresh uid2 token
     * */
    private fun updateUid2Token(call: MethodCall, result: MethodChannel.Result) {
        if (activity == null) {
            Logger.warn("Ads", "applovin native callUpdateUid2Token activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        // A null token reaches setUid2Token, which ignores it, and the call still answers true.
        val uid2Token = call.argument<String?>("uid2_token")
        setUid2Token(uid2Token)

        result.success(true)
        Logger.info("Ads", "native callSetUid2Token")
    }

    /**
     * Banners are destroyed while the old activity is still referenced; clearing the field
     * afterwards makes every later call fail the activity check until a new attach.
     */
    private fun detachActivity() {
        BannerAdController.destroyAll(activity)
        activity = null
        MaxAdHelper.clearActivity()
    }

    /**
     * A null token does nothing. The token goes to the partner SDKs only when storeUid2Token returns
     * true, so a rejected token never reaches InMobi, Pubmatic, TradPlus or MobileFuse.
     */
    private fun setUid2Token(uid2Token: String?) {
        if (uid2Token != null) {
            if(MaxAdHelper.storeUid2Token(uid2Token)) {
                Logger.info("Ads", "set uid2Token success")

                // InMobi
                val userIds = JSONObject()
                // InMobi, Pubmatic and MobileFuse all receive the token under the same
                // "uidapi.com" source name.
                userIds.put("uidapi.com", uid2Token)
                InMobiSdk.setPublisherProvidedUnifiedId(userIds)

                // Pubmatic
                val externalUserId = POBExternalUserId("uidapi.com", uid2Token)
                externalUserId.atype = 1
                OpenWrapSDK.addExternalUserId(externalUserId)

                // TradPlus
                val userDataInfo = UserDataInfo()
                // TradPlus gets the raw token as its advertising token, with no source name.
                userDataInfo.advertisingToken = uid2Token
                TPSettingManager.getInstance().setUserDataInfo(userDataInfo)

                // MobileFuse
                MobileFuseTargetingData.setExtendedUserId("uidapi.com", uid2Token)
            }
        }
    }

    /**
     * A null activity is ignored and the previously stored one, if any, stays in place.
     */
    private fun attachActivity(activity: Activity?) {
        if (activity != null) {
            // MaxAdHelper 에 Activity 정보 전달
            MaxAdHelper.setActivity(activity)

            // MaxAdHelper receives the activity before the plugin's own fields and the logger are
            // updated.
            this.activity = activity
            this.context = activity.applicationContext
            Logger.setActivity(activity)
        }
    }

    /**
     * 개인정보 수락 후 사용자 동의 설정
     * Sets user consent after the privacy terms were accepted
     * */
    private fun afterAcceptPrivacy(call: MethodCall, result: MethodChannel.Result) {
        Logger.debug("Ads", "applovin native callAfterAcceptPrivacy")
        // Consent is set to true unconditionally; hasUserConsent later reads this same AppLovin
        // setting back.
        AppLovinPrivacySettings.setHasUserConsent(true, this@GuruApplovinPlugin.activity)
        result.success(true)
    }


    /**
     * 배너광고 파기
     * dispose banner ad
     * */
    private fun disposeBannerAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callDisposeBannerAd no_hash_id")
            result.error("no_hash_id", "dispose bannerAd lose hash id",null)
            return
        }
        // The run block returns from disposeBannerAd itself, so the local activity below is
        // non-null.
        val activity = activity ?: run {
            Logger.warn("Ads", "applovin native callDisposeBannerAd activity_is_null")
            result.error("activity_is_null", "activity is detached",null)
            return
        }
        val adRef = BannerAdController.findById(id)
        if (adRef == null) {
            Logger.warn("Ads", "applovin native callDisposeBannerAd ad_not_found")
            result.error("ad_not_found", "dispose failed for bannerAd ad, no add exists for id=$id",null)
            return
        }
        // Banners need the activity to be destroyed; the registry entry is looked up, not created,
        // so an unknown id answers ad_not_found.
        adRef.destroy(activity)
        result.success(true)
    }

    /**
     * 큰배너광고 파기
     * dispose large banner ad
     * */
    private fun disposeMrecAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callDisposeMrecAd no_hash_id")
            result.error("no_hash_id", "dispose mrecAd lose hash id",null)
            return
        }
        val activity = activity ?: run {
            Logger.warn("Ads", "applovin native callDisposeMrecAd activity_is_null")
            result.error("activity_is_null", "activity is detached",null)
            return
        }
        val adRef = MrecAdView.getExisting(id)
        if (adRef == null) {
            Logger.warn("Ads", "applovin native callDisposeMrecAd ad_not_found")
            result.error("ad_not_found", "dispose failed for mrecAd ad, no add exists for id=$id",null)
            return
        }
        adRef.destroy(activity)
        result.success(true)
    }

    /**
     * 인터스티셜광고 파기
     *  Dispose Interstitial Ads
     * */
    private fun disposeInterstitialAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callDisposeInterstitialAd no_hash_id")
            result.error("no_hash_id", "dispose interstitialAd lose hash id",null)
            return
        }
        // Unlike banners and MRECs, interstitial dispose needs no activity.
        val adRef = InterstitialAdHandler.getById(id)
        if (adRef == null) {
            Logger.warn("Ads", "applovin native callDisposeInterstitialAd ad_not_found")
            result.error("ad_not_found", "dispose failed for interstitialAd ad, not found ad",null)
            return
        }
        adRef.destroy()
        result.success(true)
    }

    /**
     * 리워딩광고 파기
     * Dispose Rewarding Ads
     * */
    private fun disposeRewardedVideoAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callDisposeRewardedVideoAd no_hash_id")
            result.error("no_hash_id", "dispose rewardedVideoAd lose hash id",null)
            return
        }
        val adRef = MaxRewardedAdHandler.get(id)
        if (adRef == null) {
            Logger.warn("Ads", "applovin native callDisposeRewardedVideoAd ad_not_found")
            result.error("ad_not_found", "dispose failed for rewardedVideo ad, not found ad",null)
            return
        }
        // Rewarded ads are released with dispose, while the other formats use destroy.
        adRef.dispose()
        result.success(true)
    }

    /**
     * 동의 대행 및 초기화
     * Get consent and initialize
     * */
    private fun gatherConsentAndInitialize(call: MethodCall, result: MethodChannel.Result) {
        Logger.info("GuruAds", "callGatherConsentAndInitialize ${call.argument<Any>("debug_geography")}")

        // A missing geography or test device id is passed to the consent request as null or as an
        // empty device set.
        val debugGeography = call.argument<Int?>("debug_geography")
        val testDeviceId = call.argument<String?>("test_device_id")
        // A single test device id becomes a one-element set, otherwise the set is empty.
        val deviceIds = if (testDeviceId != null) setOf(testDeviceId) else setOf()
        Logger.info("GuruAds", "callGatherConsentAndInitialize debugGeography:$debugGeography, deviceIds:$deviceIds")

        // Only one timeout is armed even if this method is called again; a second call reuses the
        // pending runnable, which captures the first call's arguments and result.
        // The listener, the check after gather and the timeout may all find consent ready; only
        // the first of them initializes for this call, so its result is answered once.
        var initializing = false
        if (timeoutRunnable == null) {
            timeoutRunnable = Runnable {
                initializing = true
                initialize(call, result)
            }
            // initialize anyway if consent gathering has not finished within 15s
            mainHandler.postDelayed(timeoutRunnable!!, 15 * 1000)
        }

        // onMethodCall guarantees an activity here; the listener may run later than gather
        // returns, so each branch re-checks canRequestAds and the local initializing flag.
        val params = ConsentRequest.Builder(activity!!)
            .debugGeography(debugGeography)
            .addDeviceIds(deviceIds)
            .withConsentGatheringCompleteListener {
                // A gathering error is only logged; the listener still initializes if
                // canRequestAds is true.
                if (it != null) {
                    Logger.info("GuruAds", "gather consent error! " + it.errorCode + ": " + it.message)
                }
                // If consent still does not allow ads when gathering completes, nothing here
                // initializes and the 15 second timeout initializes instead.
                if (consentManager.canRequestAds && !initializing) {
                    initializing = true
                    // The timeout is cancelled before initializing so the SDK setup is not
                    // triggered twice.
                    timeoutRunnable?.let { r -> mainHandler.removeCallbacks(r) }
                    timeoutRunnable = null
                    initialize(call, result)
                }
            }.build()

        // Any throwable from gather is logged and swallowed, leaving the check below and the
        // pending timeout to initialize.
        try {
            consentManager.gather(params)
        } catch (e: Throwable) {
            Logger.info("GuruAds", "gather consent error! $e" )
        }

        // Covers canRequestAds already being true right after gather returns; for example, a first
        // call arms the timeout, and if the listener reports consent at 3 s the timeout is removed
        // and initialize runs then, otherwise initialize runs at 15 s.
        if (consentManager.canRequestAds && !initializing) {
            initializing = true
            timeoutRunnable?.let { r -> mainHandler.removeCallbacks(r) }
            timeoutRunnable = null
            initialize(call, result)
        }
    }

    /**
     * 배너 광고 크기 가져오기 (너비는 -1, 높이는 태블릿이면 90dp, 아니면 50dp를 픽셀로 변환한 값입니다.)
     *  Get Banner Ad Size (width is -1; height is 90dp on tablets, otherwise 50dp, converted to pixels)
    * */
    private fun getBannerAdSize(call: MethodCall, result: MethodChannel.Result) {
        if(activity == null){
            Logger.warn("Ads", "applovin native callGetBannerAdSize activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        // Heights are picked in dp and converted with the screen density; for example a phone at
        // density 3.0 reports 150 px, while the width is always the fixed -1.0.
        val isTablet: Boolean = AppLovinSdkUtils.isTablet(activity!!)
        val height = if (isTablet) 90 else 50
        val adaptiveAdHeight = AppLovinSdkUtils.dpToPx(activity, height)

        val size = mapOf<String, Double>(
            "width" to -1.0,
            "height" to adaptiveAdHeight.toDouble()
        )
        result.success(size)
        Logger.warn("Ads", "native callGetBannerAdSize $size")
        return
    }

    /**
     * 전면광고 상태 가져오기
     * Get Interstitial Ad Status
    * */
    private fun getInterstitialAdState(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callGetInterstitialAdsState no_hash_id")
            result.error("no_hash_id", "get Interstitial STATE lose hash id",null)
            return
        }
        val adRef = InterstitialAdHandler.getById(id)
        if (adRef == null) {
            Logger.warn("Ads", "applovin native callGetInterstitialAdsState ad_not_found")
            result.error( "ad_not_found", "getAdState for Interstitial ad, not found ad",null)
            return
        }
        // The resolved state value is sent to Dart as is and logged with the ad's channelId.
        val s = adRef.resolveState()
        Logger.info("Ads", "applovin native callGetInterstitialAdsState[${adRef.channelId}] ad.getState() = $s")
        result.success(s)
    }

    /**
     * 리워딩광고 상태 가져오기
     * Get Rewarding Ad Status
     * */
    private fun getRewardedAdState(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callGetRewardedAdsState no_hash_id")
            result.error("no_hash_id", "get Rewarded STATE lose hash id",null)
            return
        }
        val adRef = MaxRewardedAdHandler.get(id)
        if (adRef == null) {
            result.error("ad_not_found", "get ad state for rewardedVideo ad, not found ad",null)
            return
        }
        // Rewarded state is reported from getStatus, not from the state property that the show and
        // load handlers check.
        val s = adRef.getStatus()
        result.success(s)
    }

    /**
     * FlutterPlugin 구현방법들
     * Methods implementing FlutterPlugin
    * */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onAttachedToEngine")
        // The channel name must match the one used on the Dart side, or no call reaches
        // onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_applovin_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed; registered ads, the activity and the initialized flag stay
        // as they are.
        channel.setMethodCallHandler(null)
    }
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The activity gate applies to every method, including initialize and hasUserConsent, and
        // answers the error code no_activity.
        if (activity == null) {
            Logger.warn("Ads", "GuruApplovinFlutterPlugin onMethodCall activity is null")
            result.error("no_activity", "firebase_admob plugin requires a foreground activity", null)
            return
        }
        // The id is read only when the arguments are a map; any other argument shape leaves it
        // null, so id-based handlers answer no_hash_id.
        val id: Int? = if (call.arguments is Map<*, *>) call.argument("id") else null

        val method = call.method
        Logger.info("Ads", "GuruApplovinFlutterPlugin onMethodCall id: $id method:$method")
        // Method names map one-to-one to handlers, except that "disposeRewardedAd" goes to
        // disposeRewardedVideoAd; unknown names answer notImplemented.
        when (method) {
            "initialize" -> initialize(call, result)
            "setDebugMode" -> setDebugMode(call, result)
            "afterAcceptPrivacy" -> afterAcceptPrivacy(call, result)
            "hasUserConsent" -> hasUserConsent(result)
            "showBannerAd" -> showBannerAd(id, call, result)
            "loadBannerAd" -> loadBannerAd(id, call, result)
            "hideBannerAd" -> hideBannerAd(id, result)
            "disposeBannerAd" -> disposeBannerAd(id, result)
            "showInterstitialAd" -> showInterstitialAd(id, call, result)
            "loadInterstitialAd" -> loadInterstitialAd(id, call, result)
            "isInterstitialAdLoaded" -> isInterstitialAdLoaded(id, result)
            "disposeInterstitialAd" -> disposeInterstitialAd(id, result)
            "getInterstitialAdState" -> getInterstitialAdState(id, result)
            "showRewardedVideoAd" -> showRewardedVideoAd(id, call, result)
            "loadRewardedVideoAd" -> loadRewardedVideoAd(id, call, result)
            "disposeRewardedAd" -> disposeRewardedVideoAd(id, result)
            "getRewardedAdState" -> getRewardedAdState(id, result)
            "isTablet" -> isTablet(result)
            "showMrecAd" -> showMrecAd(id, call, result)
            "loadMrecAd" -> loadMrecAd(id, call, result)
            "hideMrecAd" -> hideMrecAd(id, result)
            "disposeMrecAd" -> disposeMrecAd(id, result)
            "updateOrientation" -> updateOrientation(call, result)
            "updateUid2Token" -> updateUid2Token(call, result)
            "openDebugger" -> openDebugger(result)
            "gatherConsentAndInitialize" -> gatherConsentAndInitialize(call, result)
            "getBannerAdSize" -> getBannerAdSize(call, result)
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onAttachedToActivity")
        attachActivity(binding.activity)
    }

    /**
     * Left empty, so across a configuration change the activity field keeps the instance from
     * onAttachedToActivity and the reattach binding below is not stored.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onDetachedFromActivity")
        // Detaching destroys all banners and clears the activity through detachActivity.
        detachActivity()
    }
    /** FlutterPlugin 의 구현 메서드 끝 */

    private fun hasUserConsent(result: MethodChannel.Result) {
        // Reads the same AppLovin consent flag that afterAcceptPrivacy sets.
        result.success(AppLovinPrivacySettings.hasUserConsent(activity))
    }

    private fun hideBannerAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd no_hash_id")
            result.error("no_hash_id", "hide bannerAd lose hash id",null)
            return
        }
        var ad = BannerAdController.findById(id)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd ad_not_loaded")
            result.error("ad_not_loaded", "bannerAd is null", null)
            return
        }
        if (activity == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd activity_is_null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        // Hiding keeps the banner registered, which is why showBannerAd accepts the HIDDEN state
        // afterwards.
        ad.hide(activity!!)
        result.success(true)
    }

    private fun hideMrecAd(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd no_hash_id")
            result.error("no_hash_id", "hide mrectAd lose hash id",null)
            return
        }
        var ad = MrecAdView.getExisting(id)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd ad_not_loaded")
            result.error("ad_not_loaded", "mrecAd is null", null)
            return
        }
        if (activity == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd activity_is_null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        // Hiding keeps the MREC registered, so showMrecAd can show it again from HIDDEN.
        ad.hideAd(activity!!)
        result.success(true)
    }

    /** MAX-SDK 초기화
     * MAX-SDK initialization
     * */
    private fun initialize(call: MethodCall, result: MethodChannel.Result) {
        // Guards every path into SDK setup (the "initialize" call, the 15s timeout and both
        // consent-ready branches) so the body runs at most once per plugin instance. A later call
        // is answered as initialized; a call rejected for a blank key or missing activity gives
        // the flag back, so a later valid call still initializes.
        if (!initialized.compareAndSet(false, true)) {
            Logger.info("Ads", "call already initialized! ignore!")
            result.success(true)
            return
        }
        // The local copy lets the compiler treat the activity as non-null after the check below.
        var activity = activity
        // A missing "max_sdk_key" becomes an empty string and is rejected as blank.
        val applovinSdkKey: String = call.argument("max_sdk_key") ?: ""
        if (applovinSdkKey.isNullOrBlank()) {
            Logger.info("Ads", "maxSdkKey isNullOrBlank")
            initialized.set(false)
            result.error("maxSdkKey invalid", "maxSdkKey invalid", null)
            return
        }
        if (activity == null) {
            Logger.info("Ads", "Activity Not Attached!")
            initialized.set(false)
            result.error("activity not attached", "activity not attached", null)
            return
        }

        // The debug flag drives both Amazon logging and AppLovin verbose logging.
        val debugMode: Boolean = call.argument("debug_mode") ?: false
        // A missing "user_id" becomes empty and is then not set on the SDK settings.
        val userId = call.argument<String?>("user_id") ?: ""
        val tpCreativeKey = call.argument<String?>("tp_creative_key")
        val amazonAppId = call.argument<String?>("amazon_appId")
        // Amazon is set up only for a non-blank app id, registering MAX as the ad network, MRAID
        // versions 1.0 to 3.0 with the custom policy, and geolocation use.
        if (!amazonAppId.isNullOrBlank()) {
            AdRegistration.getInstance(amazonAppId, activity)
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.useGeoLocation(true)
            AdRegistration.enableLogging(debugMode)
        }


        // An unparsable store URL is logged and the application info is still set, just without a
        // store URL.
        val pubmaticStoreUrl = call.argument<String>("pubmatic_store_url")
        if (!pubmaticStoreUrl.isNullOrBlank()) {
            val applicationInfo = POBApplicationInfo()
            try {
                val url = URL(pubmaticStoreUrl)
                applicationInfo.setStoreURL(url)
            } catch (e: Throwable) {
                Logger.warn("Ads", "set pubmatic Store url error $e")
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo)
        }

        // The token goes through the same path as updateUid2Token, before the AppLovin SDK is
        // initialized.
        val uid2Token = call.argument<String?>("uid2_token")
        setUid2Token(uid2Token)

        val initConfigBuilder =
            AppLovinSdkInitializationConfiguration.builder(applovinSdkKey, activity)
                .setMediationProvider(AppLovinMediationProvider.MAX)
        // Create our segment collection builder for attaching segments to the SDK config.
        val segmentCollectionBuilder = MaxSegmentCollection.builder()

        // Segments come from the Flutter side as JSON; only those with a positive key and values are added.
        val segments = call.argument<String?>("segments")
        // A segment with key 0 or an empty value list is skipped, while one with key 3 and values
        // [1, 2] is added.
        if (!segments.isNullOrBlank()) {
            val segmentCollectionObject = GsonProvider.gson
                .fromJson<SegmentCollectionWrapper>(segments, SegmentCollectionWrapper::class.java)
            segmentCollectionObject.segments.forEach { segmentObject ->
                if (segmentObject.key > 0 && !segmentObject.values.isEmpty()) {
                    segmentCollectionBuilder.addSegment(
                        MaxSegment(
                            segmentObject.key,
                            segmentObject.values
                        )
                    )
                    Logger.debug("Ads", "addSegment ${segmentObject.key} ${segmentObject.values}")
                }
            }
        }

        // With no segments given, an empty segment collection is still attached to the
        // configuration.
        val initConfig = initConfigBuilder
            .setSegmentCollection(segmentCollectionBuilder.build())
            .build()

        // Init the SDK to talk with ApplovinMax SDK and collect the response later
        val maxSdk = AppLovinSdk.getInstance(activity)
        // Settings are applied before initialize so the user id, muting, verbose logging and the
        // extra parameter are in place when the SDK starts.
        val settings = maxSdk.settings
        if (settings != null) {
            if (userId.isNotEmpty()) {
                settings.userIdentifier = userId
                Logger.info("Ads", "set userId" + userId + " success")
            } else {
                Logger.info("Ads", "userId is null")
            }
            settings.isMuted = true
            settings.setVerboseLogging(debugMode)
            settings.setExtraParameter("enable_black_screen_fixes", "true")
        }

        // result is answered only on the first initialization callback
        var onInitializedOnce = false
        // The callback answers success without inspecting the returned configuration.
        AppLovinSdk.getInstance(this@GuruApplovinPlugin.activity).initialize(initConfig) { appLovinSdkConfiguration: AppLovinSdkConfiguration? ->
            try {
                // Failures while updating the Pangle config are logged and do not stop the rest of
                // the callback.
                PAGConfig.updateAudienceFlag(-1)
                PAGConfig.debugLog(true)
            } catch (e: Throwable) {
                Logger.info("Ads", "AppLovinSdk PAGConfig update config error:$e")
            }

            if (!onInitializedOnce) {
                result.success(true)
            }
            Logger.info("Ads", "AppLovinSdk initializeSdk success")
            onInitializedOnce = true
            // Google Mobile Ads is started on the main dispatcher only if an activity is still
            // attached when AppLovin finishes.
            this@GuruApplovinPlugin.activity?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    MobileAds.initialize(it) {
                        Logger.debug("Ads", "MobileAds initialize completed!")
                    }
                }
            }
        }
    }

    private fun isInterstitialAdLoaded(id: Int?, result: MethodChannel.Result) {
        if (id == null) {
            Logger.warn("Ads", "applovin native callInterstitialAdLoaded lose hash id")
            result.error("no_hash_id", "is interstitialAd loaded lose hash id",null)
            return
        }
        // An unknown id here answers no_ad_for_id, a different code from the ad_not_found used by
        // dispose and state calls.
        var ad = InterstitialAdHandler.getById(id)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callInterstitialAdLoaded ad is not loaded")
            result.error("no_ad_for_id", "isAdLoaded failed, no add exists for interstitialAd id=${id}", null)
            return
        }
        // Reports loaded only for status LOADED; any other status, including a show in progress,
        // answers false.
        if (ad.resolveState() == AdLoadState.LOADED) {
            result.success(true)
        } else {
            result.success(false)
        }
        // The state is resolved a second time just for the log line.
        Logger.info("Ads", "applovin native callInterstitialAdLoaded status:${ad.resolveState()}")
        return
    }

    private fun isTablet(result: MethodChannel.Result) {
        if (activity == null) {
            Logger.warn("Ads", "applovin native callIsTablet activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        // onMethodCall has already rejected calls without an activity, so this check only repeats
        // that gate.
        result.success(AppLovinSdkUtils.isTablet(activity!!))
    }

    /**
     * Validates id, then ad unit, then activity, and answers true once load has been started, not
     * when the ad has finished loading.
     */
    private fun loadBannerAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        Logger.info("Ads", "applovin native callLoadBannerAd")
        if (id == null) {
            result.error("no_hash_id", "load bannerAd lose hash id",null)
            return
        }
        val adUnit = call.argument<String?>("adUnitId")
        if (adUnit.isNullOrEmpty()) {
            Logger.warn("Ads", "applovin native callLoadBannerAd adUnitId is null or empty")
            result.error("no_adunit_id", "a null or empty adUnitId was provided for ad id=$id",null)
            return
        }
        val adAmazonSlotId = call.argument<String?>("adAmazonSlotId")
        val placement = call.argument<String?>("placement")

        if (activity == null) {
            Logger.warn("Ads", "applovin native callLoadBannerAd activity is null")
            result.error("activity_is_null","activity_is_null",null)
            return
        }

        // Creates the banner entry on first load and reuses it for the same id later, so show,
        // hide and dispose can find it.
        val ad = BannerAdController.getOrCreate(id, channel)
        Logger.info("Ads", "applovin native callLoadBannerAd load")
        ad.load(activity!!, adUnit, adAmazonSlotId, placement)
        result.success(true)
    }

    private fun loadInterstitialAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        Logger.info("Ads", "applovin native callLoadInterstitialAd")
        if (id == null) {
            result.error( "no_hash_id", "load interstitialAd lose hash id",null)
            return
        }
        // The registry entry is created before the ad unit is validated, so it exists even when
        // the call fails with no_adunit_id; an ad that is already loaded answers true without
        // loading again.
        val ad = InterstitialAdHandler.getOrCreate(id, channel)

        if (ad.resolveState() == AdLoadState.LOADED) {
            Logger.warn("Ads", "applovin native callLoadInterstitialAd ad is loaded")
            result.success(true)
            return
        }
        val adUnit = call.argument<String?>("adUnitId")
        if (adUnit.isNullOrEmpty()) {
            Logger.warn("Ads", "applovin native callLoadInterstitialAd adUnitId is null or empty")
            result.error("no_adunit_id", "a null or empty adUnitId was provided for ad id=${ad.channelId}",null)
            return
        }
        val adAmazonSlotId = call.argument<String?>("adAmazonSlotId")

        if (activity == null) {
            Logger.warn("Ads", "applovin native callLoadInterstitialAd activity is null")
            result.error("activity_is_null","activity_is_null",null)
            return
        }
        Logger.info("Ads", "applovin native callLoadInterstitialAd load adAmazonSlotId:$adAmazonSlotId")
        // Interstitial loads pass a missing Amazon slot id on as null.
        ad.loadAd(activity!!, adUnit, adAmazonSlotId)
        result.success(true)
    }

    private fun loadMrecAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        Logger.info("Ads", "applovin native callLoadMrecAd")
        if (id == null) {
            result.error( "no_hash_id", "load mrecAd lose hash id",null)
            return
        }
        val adUnit = call.argument<String?>("adUnitId")
        if (adUnit.isNullOrEmpty()) {
            Logger.warn("Ads", "applovin native callLoadMrecAd adUnitId is null or empty")
            result.error("no_adunit_id", "a null or empty adUnitId was provided for ad id=$id",null)
            return
        }
        val adAmazonSlotId = call.argument<String?>("adAmazonSlotId")
        val placement = call.argument<String?>("placement")

        if (activity == null) {
            Logger.warn("Ads", "applovin native callLoadMrecAd activity is null")
            result.error("activity_is_null","activity_is_null",null)
            return
        }

        // Like banners, the MREC is created on first load and reused for the same id afterwards.
        val ad = MrecAdView.getOrCreate(id, channel)
        Logger.info("Ads", "applovin native callLoadMrecAd load")
        ad.loadAd(activity!!, adUnit, adAmazonSlotId, placement)
        result.success(true)
    }

    private fun loadRewardedVideoAd(id: Int?, call: MethodCall, result: MethodChannel.Result) {
        Logger.info("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd")
        if (id == null) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd lose hash id")
            result.error( "no_hash_id", "load rewardedVideoAd lose hash id",null)
            return
        }

        // An already loaded rewarded ad answers true at once, before the ad unit or the activity
        // is checked.
        var ad = MaxRewardedAdHandler.getOrCreate(id, channel)
        if (ad.state == AdLoadState.LOADED) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd ad is loaded")
            result.success(true)
            return
        }
        val adUnit = call.argument<String?>("adUnitId")
        if (adUnit.isNullOrEmpty()) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd adUnitId is null or empty")
            result.error("no_adunit_id", "a null or empty adUnitId was provided for rewarded video id=${ad.channelId}",null)
            return
        }

        if (activity == null) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd activity is null")
            result.error("activity_is_null","activity_is_null",null)
            return
        }

        Logger.info("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd load")
        // Unlike interstitials, a missing Amazon slot id is replaced with an empty string before
        // loading.
        val adAmazonSlotId = call.argument<String?>("adAmazonSlotId") ?: ""
        ad.load(activity!!, adUnit, adAmazonSlotId)
        result.success(true)
    }

}
