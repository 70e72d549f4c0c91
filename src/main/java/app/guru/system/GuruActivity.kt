/*
 * Hosts the Flutter UI in a FlutterFragment that runs on the application's cached engine, with an
 * optional native splash view layered above it until Flutter reports its first frame or 5 seconds
 * pass. onCreate sets the layout, reuses or adds the fragment, adds the splash, schedules the
 * fallback reveal, calls the configureFlutterEngine hook and starts watching window insets. The
 * reveal runs at most once, guarded by an AtomicBoolean. System bars are kept hidden: bars that
 * appear are hidden again after 1 second, or at once when focus returns. Activity callbacks are
 * forwarded to the fragment, and onDestroy clears every pending runnable on the main-looper
 * handler.
 */
package app.guru.system

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
abstract class GuruActivity : FragmentActivity(), GuruSystemListener {

    /**
     * Restored by tag after recreation, otherwise built in onCreate; the forwarding callbacks
     * dereference it, so they rely on onCreate having run first.
     */
    private var flutterFragment: FlutterFragment? = null
    /**
     * Lazy, so the channel on the application engine's messenger is created on first access.
     */
    private val guruSystemChannel by lazy {
        MethodChannel(
            (application as GuruApp).flutterEngine.dartExecutor.binaryMessenger,
            "guru_sdk/system"
        )
    }
    /**
     * Non-null only between addLegacySplash and removeLegacySplash; transitionToFlutter checks it
     * to choose between fading the splash and revealing directly.
     */
    private var legacySplashView: View? = null
    private val contentView by lazy {
        findViewById<FrameLayout>(android.R.id.content)
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel a pending hide; a new lambda on each call
     * would not match the posted one.
     */
    private val hideSystemUICallback = Runnable { handleHideSystemUI() }

    /**
     * Both the 5-second fallback and the first-frame callback post the transition; this flag lets
     * only the first one do the work.
     */
    private val flutterActivated = AtomicBoolean(false)
    private val transitionToFlutterRunnable = Runnable { transitionToFlutter() }

    private fun addLegacySplash() {
        legacySplashView = createSplashView()?.also {
            contentView.addView(it)
        }
    }

    private fun handleHideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView)?.let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // A swipe shows the bars transiently; the insets listener then schedules them to hide
            // again.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Debounced: with 1000 ms delays called at t=0 and t=400, only one hide runs, at t=1400.
     */
    private fun hideSystemUI(delayMillis: Long) {
        handler.removeCallbacks(hideSystemUICallback)
        handler.postDelayed(hideSystemUICallback, delayMillis)
    }

    private fun observeSystemUiVisibilityChange() {
        // Any visible status or navigation bar schedules a hide in 1000 ms; with both hidden, a
        // pending hide is cancelled.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val hideDelay = if (insets.isVisible(WindowInsetsCompat.Type.statusBars())
                || insets.isVisible(WindowInsetsCompat.Type.navigationBars())
            ) {
                1000L
            } else {
                handler.removeCallbacks(hideSystemUICallback)
                null
            }
            hideDelay?.let { hideSystemUI(it) }
            // Passes the insets on to the view's default handling.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    private fun registerGuruSdkSystem() {
        (application as GuruApp).attachedActivity(this)
        configureFlutterEngine((application as GuruApp).flutterEngine)
    }

    private fun removeLegacySplash() {
        // Clearing the field makes a second call do nothing.
        legacySplashView?.also { contentView.removeView(it) }
        legacySplashView = null
    }

    private fun transitionToFlutter() {
        // The first caller flips false to true and proceeds; every later call returns here.
        if (!flutterActivated.compareAndSet(false, true)) return
        // Cancels the 5-second fallback when the first frame arrived earlier.
        handler.removeCallbacks(transitionToFlutterRunnable)
        handler.post {
            val legacySplash = legacySplashView
            if (legacySplash == null) {
                findViewById<FrameLayout>(R.id.flutter).visibility = View.VISIBLE
                return@post
            }
            // Fades over 800 ms; the Flutter container is shown only when the fade ends, so the
            // splash covers it until then.
            legacySplash.animate().alpha(0f).setDuration(FADE_OUT_DURATION)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<FrameLayout>(R.id.flutter).visibility = View.VISIBLE
                        removeLegacySplash()
                    }
                })
        }
    }

    private fun unregisterGuruSdkSystem() {
        guruSystemChannel.setMethodCallHandler(null)
    }

    @CallSuper
    abstract fun configureFlutterEngine(flutterEngine: FlutterEngine)

    @CallSuper
    override fun finish() {
        // The splashScreen API exists only on Android S and up, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.clearOnExitAnimationListener()
        }
        super.finish()
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so both the activity and the fragment receive the result.
        flutterFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    @CallSuper
    override fun onBackPressed() {
        // Back presses go only to the fragment; super is not called.
        flutterFragment!!.onBackPressed()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android S and up, remove the system splash screen view as soon as it exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The system splash is removed as its exit starts, so from then on only the legacy
            // view covers the Flutter container.
            splashScreen.setOnExitAnimationListener {
                it.remove()
            }
        }

        // Attach to the app before calling base onCreate.
        (application as GuruApp).attachedActivity(this)
        super.onCreate(savedInstanceState)

        // The layout supplies the R.id.flutter container that the fragment is added to and that
        // the transition reveals.
        setContentView(R.layout.guru_activity)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // runCatching swallows any exception thrown by reportFullyDrawn.
            runCatching { reportFullyDrawn() }
        }

        // The Flutter fragment is rendered opaque.
        val transparencyMode = TransparencyMode.opaque

        // Reuse an existing fragment if there is one.
        flutterFragment = supportFragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as FlutterFragment?
        if (flutterFragment == null) {
            // Create the FlutterFragment and add it to the activity's contentView
            flutterFragment = FlutterFragment.withCachedEngine(packageName)
                .transparencyMode(transparencyMode)
                .build()
            // Runs only when no tagged fragment exists, so a recreated activity does not get a
            // second fragment.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.flutter, flutterFragment!!, TAG_FLUTTER_FRAGMENT)
                .commit()
        }

        // Added after setContentView, so as the last child of the content frame it draws above the
        // layout.
        addLegacySplash()
        // Fallback reveal if no first frame is reported within 5000 ms.
        handler.postDelayed(transitionToFlutterRunnable, 5_000)

        // Runs on every onCreate, including after recreation.
        configureFlutterEngine((application as GuruApp).flutterEngine)
        observeSystemUiVisibilityChange()
    }

    @CallSuper
    override fun onDestroy() {
        // The fallback reveal and the system bar callbacks pending on this activity's handler go too.
        handler.removeCallbacksAndMessages(null)
        // Runs after the handler is cleared, so no pending reveal or hide fires during teardown.
        unregisterGuruSdkSystem()
        super.onDestroy()
    }

    @CallSuper
    override fun onFirstEffectiveFrameRendered() {
        // Posted rather than called directly; the once-only guard inside the transition makes
        // repeated frames harmless.
        handler.post(transitionToFlutterRunnable)
    }

    @CallSuper
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        flutterFragment!!.onNewIntent(intent)
    }

    @CallSuper
    override fun onPostResume() {
        super.onPostResume()
        flutterFragment!!.onPostResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @CallSuper
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment!!.onTrimMemory(level)
    }

    @CallSuper
    override fun onUserLeaveHint() {
        flutterFragment!!.onUserLeaveHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // When we return focus, hide the system UI.
        if (hasFocus) {
            // A zero delay is still posted to the handler and replaces any pending hide.
            hideSystemUI(delayMillis = 0L)
        }
    }

    /**
     * Subclasses return a view to show until the reveal; the default null skips the splash, and
     * the container is then shown without a fade.
     */
    @CallSuper
    open fun createSplashView(): View? = null

    companion object {
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"
        /**
         * Milliseconds, passed to the splash fade animation.
         */
        private const val FADE_OUT_DURATION = 800L
    }
}
