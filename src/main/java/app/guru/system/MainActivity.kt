package app.guru.system

import android.content.Intent
import io.flutter.embedding.engine.FlutterEngine
import navigator.NavigatorPlugin

/** The launcher: GuruActivity with the engine that GuruApp set up. */
class MainActivity : GuruActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The plugins are added once, in GuruApp.
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This is null if NavigatorPlugin was never added, and then the safe call drops the
        // intent.
        val navigator = (application as GuruApp).flutterEngine.plugins.get(NavigatorPlugin::class.java)
        (navigator as NavigatorPlugin?)?.handleIntent(intent)
    }
}
