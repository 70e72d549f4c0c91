/*
 * Forwards Android intents to Flutter: an intent that carries a URI is sent, 100 ms later on the
 * main thread, as a "navigate" call over a method channel, while Firebase Dynamic Link intents are
 * claimed without being forwarded. The channel is created in onAttachedToEngine, so navigate must
 * not run before attachment. Calls coming from Dart are answered only for getPlatformVersion.
 */
package navigator

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class NavigatorPlugin: FlutterPlugin, MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener {
  private lateinit var channel : MethodChannel
  private val handler = Handler(Looper.getMainLooper())

  companion object

  fun handleIntent(intent: Intent): Boolean {
    val isDynamicLink = isDynamicLink(intent)
    Log.w("MainActivity", "handleIntent extras:${intent.extras} dynamicLink:$isDynamicLink data:${intent.data}")
    // Dynamic-link intents report true, so they count as handled, but no channel call is made.
    return if(isDynamicLink) {
      true
    } else {
      val uri = intent.data
      if (uri != null) {
        Log.d("MainActivity", "handleIntent uri:$uri")
        // Posting to the main looper makes the channel call run on the main thread.
        handler.postDelayed({ navigate(uri.toString()) }, 100)
        true
      } else {
        false
      }
    }
  }

  fun isDynamicLink(intent: Intent): Boolean {
    val extras = intent.extras
    return extras != null && extras.containsKey("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
  }

  fun navigate(route: String) {
    val arguments = hashMapOf("uri" to route)
    channel.invokeMethod("navigate", arguments)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "app.guru.guru_navigator")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  override fun onNewIntent(intent: Intent): Boolean {
    return handleIntent(intent)
  }
}
