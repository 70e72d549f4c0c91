/*
 * Formats each record as its message text alone, followed by a newline.
 */
package app.logging

import java.util.logging.Formatter
import java.util.logging.LogRecord

class PlainFormatter : Formatter() {
    override fun format(record: LogRecord?): String {
        if (record == null) return ""
        return formatMessage(record) + "\n"
    }
}
