package app.telemetry

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    /**
     * This is one shared instance, created on first use. It formats every Date with this fixed
     * pattern, in local time with its offset from UTC ("Z" when there is none).
     */
    val gson: Gson by lazy {
        GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create()
    }
}
