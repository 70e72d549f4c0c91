package app.telemetry

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    /**
     * This is one shared instance, created on first use. It formats every Date with this fixed
     * pattern.
     */
    val gson: Gson by lazy {
        GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
    }
}
