/*
 * Creates the process's Flutter engine once at start, caches it under the package name so an
 * activity can attach to it, and registers the plugins on it there, which is why MainActivity adds
 * none. The GuruActivity that attaches is kept for later lookups.
 */
package app.guru.system

import analytics.plugin.AnalyticsPlugin
import android.app.Application
import app.ads.GuruApplovinPlugin
import app.logging.LogPlugin
import consent.PlatformDataPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import navigator.NavigatorPlugin

/** Holds the one Flutter engine, cached under the package name for GuruActivity's fragment. */
class GuruApp : Application() {
    lateinit var flutterEngine: FlutterEngine
        private set
    var activity: GuruActivity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        flutterEngine = FlutterEngine(this)
        // The cache key is packageName, so anything that fetches this engine from
        // FlutterEngineCache must use the same id.
        FlutterEngineCache.getInstance().put(packageName, flutterEngine)
        LogPlugin(this, flutterEngine.dartExecutor.binaryMessenger)
        flutterEngine.plugins.add(NavigatorPlugin())
        flutterEngine.plugins.add(PlatformDataPlugin())
        flutterEngine.plugins.add(GuruApplovinPlugin())
        flutterEngine.plugins.add(AnalyticsPlugin())
    }

    /**
     * Replaces any activity recorded before. The setter is private, so this is the only way to
     * change it.
     */
    fun attachedActivity(activity: GuruActivity) {
        this.activity = activity
    }
}
