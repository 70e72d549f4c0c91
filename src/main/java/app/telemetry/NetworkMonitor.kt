/*
 * Tracks connectivity as a list of transport labels held in a BehaviorSubject, which starts empty
 * and replays the latest list to new subscribers. One app-wide instance registers a
 * default-network callback in bind(), after which callbacks, broadcasts and delayed refreshes push
 * new lists into the subject. observeConnectivity turns each list into an online flag, where only
 * wifi, mobile or ethernet count, and emits at most once per five seconds.
 */
package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Runtime listener:
 * - network
 * - offline
 * - online
 */
class NetworkMonitor private constructor(private val context: Context) : BroadcastReceiver() {

    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val connectionTypes: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Makes bind() register the callback at most once per instance, even when called from several
     * threads.
     */
    private val bound = AtomicBoolean(false)
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor {
            // The volatile read skips the lock once set, and the second check inside stops two
            // threads from creating two instances. The application context is stored, so no
            // activity is held.
            return instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
        }
    }

    fun bind() {
        if (!bound.compareAndSet(false, true)) {
            Timber.d("Connectivity Already bind!")
            return
        }

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val types = getNetworkTypes(network)
                emitConnectionTypes(types)
                Timber.tag("Connectivity").d("onAvailable:$types")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val types = getCapabilityTypes(networkCapabilities)
                emitConnectionTypes(types)
                Timber.tag("Connectivity").d("onCapabilitiesChanged:$types")
            }

            override fun onLost(network: Network) {
                // onLost carries no capabilities, so the active network is re-read after a delay
                // instead.
                scheduleRefresh()
                Timber.tag("Connectivity").d("onLost")
            }
        }
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        this.networkCallback = networkCallback

        // Seeds the subject with the current state so subscribers get a real list rather than the
        // empty default.
        emitConnectionTypes(getActiveTypes())
    }

    /**
     * types
     * [mobile] 蜂窝移动网络（2G/3G/4G/5G）
     * [wifi] WiFi
     * [ethernet] 以太网
     * [bluetooth] 蓝牙
     * [none] 未连接任何网络
     * [other] 未知传输
     * [vpn] VPN
     */
    private fun getNetworkTypes(
        network: Network?,
    ): List<String> {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return getCapabilityTypes(capabilities)
    }

    private fun getCapabilityTypes(capabilities: NetworkCapabilities?): List<String> {
        val result = arrayListOf<String>()
        // Without the internet capability the network counts as none, whatever its transports.
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            result.add("none")
            return result
        }
        // Each transport is checked on its own, so one network can yield several labels in this
        // fixed order.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        ) {
            result.add("wifi")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            result.add("ethernet")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            result.add("vpn")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            result.add("mobile")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            result.add("bluetooth")
        }
        // A network with internet but none of the transports above is labelled other.
        if (result.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            result.add("other")
        }
        if (result.isEmpty()) result.add("none")
        return result
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any received broadcast re-reads the active network; the intent is not inspected.
        emitConnectionTypes(getActiveTypes())
    }

    fun observeConnectivity(): Flowable<Boolean> {
        return connectionTypes.toFlowable(BackpressureStrategy.DROP)
            .map { containsOnlineType(it) }
            .throttleLast(5, TimeUnit.SECONDS)
    }

    fun getActiveTypes(): List<String> {
        return getNetworkTypes(connectivityManager.activeNetwork)
    }

    fun isOnline(): Boolean {
        return containsOnlineType(getActiveTypes())
    }

    private fun containsOnlineType(it: List<String>) =
        it.contains("wifi") || it.contains("mobile") || it.contains("ethernet")

    private fun scheduleRefresh() {
        // Runs 500 ms later on the main looper and reports whichever network is active then, or
        // none.
        handler.postDelayed({
            emitConnectionTypes(getActiveTypes())
        }, 500)
    }

    private fun emitConnectionTypes(types: List<String>) {
        connectionTypes.onNext(types)
    }
}
