/*
 * Formats each record as one line: a local timestamp to the second, then the level name, then the
 * message.
 */
package app.logging

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.LogRecord

class TimestampFormatter : Formatter() {
    /**
     * Uses the default locale and second resolution, with a literal T between the date and the
     * time.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault())

    override fun format(record: LogRecord?): String {
        if (record == null) return ""
        val timestamp = dateFormat.format(record.millis)
        val message = formatMessage(record)

        return "$timestamp ${record.level.name} $message\n"
    }
}
