package state

import app.telemetry.GsonProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's reports of its own state: each publish hands (code, info) to every listener, on the publishing
 * thread. A map is handed on as JSON.
 */
class StateBus private constructor() {
    /**
     * A listener can be added while another thread publishes. Each publish walks the list as it
     * stood when the publish began, so a listener added meanwhile first hears the next publish.
     */
    private val listeners = CopyOnWriteArrayList<(Int?, String?) -> Unit>()

    fun addListener(listener: (Int?, String?) -> Unit) {
        listeners.add(listener)
    }

    fun publish(code: Int, info: Any? = null) {
        // A String or null is handed on as it is. Any other info, a map included, goes through the
        // shared Gson and arrives as JSON text.
        val text = if (info == null || info is String) info as String? else GsonProvider.gson.toJson(info)
        listeners.forEach { it(code, text) }
    }

    companion object {
        /**
         * One bus for the process, so every publisher and every listener meet on the same list.
         */
        private val instance = StateBus()

        fun get(): StateBus = instance
    }
}

/** The codes StateBus reports: 1xx states, 2xx events, 3xx errors. */
object StateEvent {
    const val STATE_INITIALIZED = 100
    const val PERIODIC_WORK_ENQUEUE = 101
    const val STATE_START_WORK = 102
    const val ENABLE_UPLOAD = 103
    const val INIT_DEVICE_INFO = 104
    const val LIFECYCLE_START = 105
    const val LIFECYCLE_PAUSE = 106
    const val UPLOAD_SUCCESS = 200
    const val DELETE_EXPIRED = 201
    const val EVENT_SESSION_ACTIVE = 202
    const val EVENT_FIRST_OPEN = 203
    const val EVENT_FG = 204
    const val EVENT_LOOKUP = 205
    const val UPLOAD_FAIL = 300
    const val ERROR_SESSION_START_ERROR = 301
    const val ERROR_LOAD_MARK = 302
    const val ERROR_DELETE_EXPIRED = 303
    const val ERROR_ZIP = 304
    const val ERROR_DNS = 305
    const val ERROR_DNS_CACHE = 306
}
