/*
 * Connects a Flutter method channel to Android window, display-cutout, timezone,
 * notification-channel, app-install and consent APIs. onAttachedToEngine registers the channel,
 * and the activity lifecycle callbacks keep the activity field set only while an activity is
 * attached. Every incoming call goes through dispatchMethodCall, which refuses it when there is no
 * activity. It then posts most handlers to the main thread through mainHandler, except
 * request_gdpr, which runs inline. Each reply helper reads or changes activity state and answers
 * the Flutter Result with a value or an error code such as no_activity.
 */
package consent

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import apputil.AppInstallChecker
import com.google.android.ump.FormError
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.time.ZoneId
import java.util.TimeZone
import logging.AppLogger

/** PlatformDataPlugin */
class PlatformDataPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  /**
   * Passes a consent request's outcome back to Dart. A status arrives as a success carrying that
   * integer, and a form that fails to load also arrives as a success, with -100, rather than as a
   * channel error.
   */
  class ConsentResultListener(private val result: Result) : ConsentRequest.ConsentFormListener {
    override fun onConsentStatus(status: Int) {
      AppLogger.logDebug("GuruPlatform", "onConsentResult:" + status)
      result.success(status)
    }

    /**
     * Only logs, so the pending Dart call stays open until onConsentStatus or onFormLoadFailed
     * answers it.
     */
    override fun onFormAvailable() {
      AppLogger.logDebug("GuruPlatform", "onConsentImpression")
    }

    override fun onFormLoadFailed() {
      AppLogger.logDebug("GuruPlatform", "onConsentLoadFailure")
      result.success(-100)
    }
  }

  companion object {
  }

  /**
   * Set on attach and reattach, and cleared on both detach callbacks. Posted blocks run after
   * dispatchMethodCall has checked it, so several handlers check it again before using it.
   */
  var activity: Activity? = null
  private lateinit var channel: MethodChannel

  /**
   * Bound to the main looper, so every posted reply and window-attribute change runs on the UI
   * thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Built once, from whatever activity is attached at first access, and not rebuilt on reattach.
   * The activity!! throws if that first access happens with no activity, which is why
   * showPrivacyOptionsForm checks for null beforehand.
   */
  private val consentManager: ConsentManager by lazy {
    ConsentManager(activity!!)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The channel name must match the one the Dart side opens, or no calls arrive here.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "app.guru.guru_platform_data")
    channel.setMethodCallHandler(this)
  }

  /**
   * From API 26 the java.time zone ids are used, and below that the legacy TimeZone ids. Order
   * follows whichever source collection is used.
   */
  fun getAvailableTimezones(): List<String> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ZoneId.getAvailableZoneIds().toCollection(ArrayList())
    } else {
      TimeZone.getAvailableIDs().toCollection(ArrayList())
    }
  }

  /**
   * Falls back to 1f (full brightness) when there is no activity or window.
   */
  fun getBrightness(): Float {
    var brightness = activity?.window?.attributes?.screenBrightness ?: 1f
    // A negative window value, the -1 of BRIGHTNESS_OVERRIDE_NONE, means no override is set. The
    // system setting (0–255) is then read and scaled, so 128 gives about 0.502.
    if (brightness < 0) {
      try {
        brightness = android.provider.Settings.System.getInt(activity?.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255f
      } catch (e: android.provider.Settings.SettingNotFoundException) {
        e.printStackTrace()
        // A missing system setting is reported as full brightness rather than as an error.
        brightness = 1f
      }
    }
    return brightness
  }

  /**
   * Display cutouts exist only from API 28. Without root window insets, for example before the
   * decor view is attached, the list is empty.
   */
  fun getCutoutBoundingRects(): List<Rect> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return activity?.window?.decorView?.rootWindowInsets?.displayCutout?.boundingRects?.toList() ?: listOf()
    }
    return listOf()
  }

  /**
   * The Rect carries inset widths per edge, not screen coordinates. It is all zeros below API 28
   * or when there is no cutout.
   */
  fun getCutoutInsets(): Rect {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val dc = activity?.window?.decorView?.rootWindowInsets?.displayCutout
      if (dc != null) {
        return Rect(dc.safeInsetLeft, dc.safeInsetTop, dc.safeInsetRight, dc.safeInsetBottom)
      }
    }
    return Rect()
  }

  fun getLocalTimezone(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ZoneId.systemDefault().id
    } else {
      TimeZone.getDefault().id
    }
  }

  fun isCutoutScreen(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return activity?.window?.decorView?.rootWindowInsets?.displayCutout != null
    }
    return false
  }

  /**
   * Answers asynchronously: the ConsentResultListener replies once the consent flow reports back.
   * The activity!! relies on dispatchMethodCall having just checked activity on this same thread.
   */
  fun requestGdpr(call: MethodCall, result: Result) {
    AppLogger.logDebug("GuruPlatform", "callRequestGdpr " + call.argument<Any>("debug_geography").toString())
    val debugGeography = call.argument<Int?>("debug_geography")
    val testDeviceId: String? = call.argument<String?>("test_device_id")

    // A single optional test device id is wrapped in a set, and a missing id gives an empty set.
    val debugDeviceIds: Set<String> = if (testDeviceId != null) setOf(testDeviceId) else setOf()

    AppLogger.logDebug("GuruPlatform", "requestGdpr debugGeography:" + debugGeography + ", deviceIds:" + debugDeviceIds)

    val request = ConsentRequest.Builder(activity!!)
        .debugGeography(debugGeography)
        .addDeviceIds(debugDeviceIds)
        .withListener(ConsentResultListener(result))
        .build()

    GdprHelper.request(request)
  }

  fun resetGdpr(call: MethodCall, result: Result) {
    // Runs from a posted block, after the activity may have been detached.
    if (activity == null) {
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }
    GdprHelper.reset(activity!!)
    result.success(true)
  }

  /**
   * Window attributes are edited on a copy and reassigned, because the window only applies new
   * LayoutParams when they are set again. Expects 0..1, or -1 to clear the override. When activity
   * is null, this does nothing.
   */
  fun setScreenBrightness(brightness: Float) {
    val attrs = activity?.window?.attributes
    attrs?.screenBrightness = brightness
    activity?.window?.attributes = attrs
  }

  fun showPrivacyOptionsForm(call: MethodCall, result: Result) {
    // Runs from a posted block, after the activity may have been detached.
    if (activity == null) {
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }
    // The Result is answered from this dismissal callback, not when the form is shown.
    val onFormDismissed = fun(error: FormError?) {
      onPrivacyOptionsResult(result, error)
    }

    consentManager.showPrivacyOptionsForm(activity!!,onFormDismissed)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  /**
   * Between this call and reattachment, incoming calls get no_activity.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Removing the handler stops this plugin from receiving calls after the engine detaches.
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    dispatchMethodCall(call, result)
  }

  /**
   * 通知チャンネル作成
   */
  @SuppressLint("WrongConstant")
  fun createNotificationChannel(call: MethodCall, result: Result) {
    // Repeated here because this runs from a posted block, after the activity may have detached.
    if (activity == null) {
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }

    val activity = activity!!
    val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val channelId: String? = call.argument("channel_id")
    // A missing or empty channel_id is rejected before any NotificationManager call.
    if (channelId.isNullOrEmpty()) {
      result.error("no_channel_id", "channel_id is empty", null)
      return
    }

    // Notification channels exist only from API 26. Below that, and when the channel already
    // exists, the reply is true and nothing changes. A repeat call with a different title,
    // importance or sound therefore leaves the existing channel as it was.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val existingChannel = notificationManager.getNotificationChannel(channelId);
      if (existingChannel == null) {
        // The importance defaults to IMPORTANCE_HIGH when absent, and is passed through
        // ImportanceConverter.convert before the channel is built.
        val importance = call.argument<Int?>("importance") ?: NotificationManagerCompat.IMPORTANCE_HIGH
        val title = call.argument<String>("title") ?: ""
        val description = call.argument<String>("description") ?: ""
        val playSound = call.argument<Boolean>("play_sound") ?: false
        val vibration = call.argument<Boolean>("vibration") ?: false

        //IMPORTANCE_DEFAULT： 音あり
        //IMPORTANCE_HIGH：	 音あり, ヘッドアップ表示
        val channel = NotificationChannel(
            channelId,
            title,
            ImportanceConverter.convert(importance)
        )

        // 通知のVibration（バイブレーション）
        channel.description = description
        channel.enableVibration(vibration)
        if (playSound) {
          val audioAttributes = AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .build()
          channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
        } else {
          // Without playSound the channel is silent, not the platform default for its importance.
          channel.setSound(null, null)
        }
        notificationManager.createNotificationChannel(channel)
        AppLogger.logDebug("GuruPlatform", "createNotificationChannel channelId:" + channelId + " created");
        result.success(true)
      } else {
        AppLogger.logDebug("GuruPlatform", "createNotificationChannel channelId:" + channelId + " already exists or not supported");
        result.success(true)
      }
    } else {
      AppLogger.logDebug("GuruPlatform", "createNotificationChannel channelId:" + channelId + " already exists or not supported");
      result.success(true)
    }
  }

  /**
   * The activity is checked once on the calling thread. Posted handlers run later, so some of them
   * check it again. Only request_gdpr runs synchronously and wraps its work in a try. Any other
   * name falls through to replyNotImplemented.
   */
  fun dispatchMethodCall(call: MethodCall, result: Result) {
    if (activity == null) {
      Log.d("PDC", "PlatformData onMethodCall activity is null");
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }

    when (call.method) {
      "get_purpose_consents" -> mainHandler.post { replyPurposeConsents(result) }
      "reset_gdpr" -> mainHandler.post { replyResetGdpr(call, result) }
      "is_kept_screen_on" -> mainHandler.post { replyIsKeptScreenOn(result) }
      "get_brightness" -> mainHandler.post { replyBrightness(result) }
      "show_privacy_options_form" -> mainHandler.post { replyShowPrivacyOptionsForm(call, result) }
      "get_cutout_bounding_rects" -> mainHandler.post { replyCutoutBoundingRects(result) }
      "getLocalTimezone" -> mainHandler.post { replyLocalTimezone(result) }
      "get_observatory_uri" -> mainHandler.post { replyObservatoryUri(result) }
      "is_cutout_screen" -> mainHandler.post { replyIsCutoutScreen(result) }
      "create_notification_channel" -> mainHandler.post { replyCreateNotificationChannel(call, result) }
      "is_app_installed" -> mainHandler.post { replyIsAppInstalled(call, result) }
      "request_gdpr" -> {
        try {
          // Any exception thrown while building or issuing the consent request becomes a
          // requestGdpr error, with the exception message as details.
          requestGdpr(call, result)
        } catch (error: Throwable) {
          Log.d("PDC", "requestGdpr error " + error);
          result.error("requestGdpr", "gdpr_error", error.message)
        }
      }
      "get_cutout_insets" -> mainHandler.post { replyCutoutInsets(result) }
      "getAvailableTimezones" -> mainHandler.post { replyAvailableTimezones(result) }
      "reset_brightness" -> mainHandler.post { replyResetBrightness(result) }
      "keep_screen_on" -> mainHandler.post { replyKeepScreenOn(call, result) }
      "set_brightness" -> mainHandler.post { replySetBrightness(call, result) }
      else -> mainHandler.post { replyNotImplemented(result, call) }
    }
  }

  private fun onPrivacyOptionsResult(result: Result, error: FormError?) {
    // The dismissal error, which may be null, is converted to a status code by
    // ConsentStatus.fromError. That code is always sent as a success.
    val status = ConsentStatus.fromError(error)
    result.success(status)
  }

  private fun replyAvailableTimezones(result: Result) {
    result.success(getAvailableTimezones())
  }

  private fun replyBrightness(result: Result) {
    val brightness = getBrightness()
    Log.d("PDC", "GetBrightness:" + brightness);
    result.success(brightness)
  }

  private fun replyCreateNotificationChannel(call: MethodCall, result: Result) {
    createNotificationChannel(call, result)
  }

  /**
   * Each cutout rect becomes a map of its four edges as doubles, and no cutout gives an empty
   * list.
   */
  private fun replyCutoutBoundingRects(result: Result) {
    val rects = getCutoutBoundingRects()
    Log.d("PDC", "cutoutInsets:" + rects);
    val insets = rects.map { r -> mapOf(
        "top" to r.top.toDouble(),
        "bottom" to r.bottom.toDouble(),
        "left" to r.left.toDouble(),
        "right" to r.right.toDouble()
    ) }
    result.success(insets.toList());
  }

  /**
   * The four edges are converted to doubles for Dart. With no cutout, all four are 0.0.
   */
  private fun replyCutoutInsets(result: Result) {
    val insets = getCutoutInsets()
    Log.d("PDC", "cutoutInsets:" + insets);
    result.success(mapOf(
        "top" to insets.top.toDouble(),
        "bottom" to insets.bottom.toDouble(),
        "left" to insets.left.toDouble(),
        "right" to insets.right.toDouble()
    ));
  }

  private fun replyIsAppInstalled(call: MethodCall, result: Result) {
    // A missing package_name becomes an empty string, which is still passed to AppInstallChecker.
    val packageName = call.argument<String>("package_name") ?: ""
    Log.d("PDC", "isAppInstalled:" + packageName);
    if (activity == null) {
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }

    val isInstalled = AppInstallChecker.isAppInstalled(activity!!, packageName)
    result.success(isInstalled);
  }

  private fun replyIsCutoutScreen(result: Result) {
    Log.d("PDC", "cutoutScreen:" + isCutoutScreen());
    result.success(isCutoutScreen());
  }

  private fun replyIsKeptScreenOn(result: Result) {
    // With no activity or window, flags is 0, so the reply is false.
    val flags = activity?.window?.attributes?.flags ?: 0
    val keep = (flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
    Log.d("PDC", "IsKeptScreenOn flags:" + flags)
    result.success(keep)
  }

  private fun replyKeepScreenOn(call: MethodCall, result: Result) {
    // A missing "on" argument replies false and leaves the window flag untouched. Otherwise the
    // reply is true, even when the safe calls find no window.
    val on = call.argument<Boolean>("on")
    Log.d("PDC", "KeepScreenOn on:" + on)
    if (on == null) {
      result.success(false)
    } else {
      if (on) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      } else {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      }
      result.success(true)
    }
  }


  private fun replyLocalTimezone(result: Result) {
    result.success(getLocalTimezone())
  }

  private fun replyNotImplemented(result: Result, call: MethodCall) {
    // The error code is "not impl!!!", and the details are an empty string.
    result.error("not impl!!!", call.method + " not impl!", "")
  }

  private fun replyObservatoryUri(result: Result) {
    result.success(FlutterJNI.getObservatoryUri())
  }

  private fun replyPurposeConsents(result: Result) {
    // Reads the IAB TCF purpose-consent string from the default shared preferences. An empty
    // string is returned when the key is absent or there is no activity.
    var purposeConsents = ""

    if (activity != null) {
      val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
      purposeConsents = sp.getString("IABTCF_PurposeConsents","") ?: ""
    }
    result.success(purposeConsents)
  }

  private fun replyResetBrightness(result: Result) {
    // BRIGHTNESS_OVERRIDE_NONE (-1) clears the override so the window follows the system brightness
    // again; getBrightness then reads the system setting.
    setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    result.success(true)
  }

  private fun replyResetGdpr(call: MethodCall, result: Result) {
    resetGdpr(call, result)
  }

  private fun replySetBrightness(call: MethodCall, result: Result) {
    // A missing brightness defaults to 1.0, which is full brightness. The value is passed through
    // without clamping.
    val brightness = call.argument<Double>("brightness") ?: 1.0;
    Log.d("PDC", "brightness:" + brightness)
    setScreenBrightness(brightness.toFloat());
    result.success(true);
  }

  private fun replyShowPrivacyOptionsForm(call: MethodCall, result: Result) {
    showPrivacyOptionsForm(call, result)
  }
}
