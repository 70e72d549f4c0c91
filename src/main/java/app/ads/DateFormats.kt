/*
 * Lazily builds one shared formatter for millisecond timestamps ending in a literal Z.
 */
package app.ads

import ta.DateFormatBuilder
import ta.DateFormatter

internal object DateFormats {

    private val formatter by lazy {
        DateFormatBuilder()
            .pattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .build()
    }

    fun getFormatter() = formatter
}
