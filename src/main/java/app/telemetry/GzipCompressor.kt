/*
 * Gzips a string's trimmed UTF-8 bytes in memory, returning null for null or blank input.
 */
package app.telemetry

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream
import state.StateBus
import state.StateEvent

object GzipCompressor {

    fun compress(str: String?): ByteArray? {
        if (str == null) {
            return null
        }
        if (str.isBlank()) {
            return null
        }
        try {
            val s = str.trim()
            val bytes = s.toByteArray(Charset.forName("UTF-8"))
            val rstBao = ByteArrayOutputStream()
            val zos = GZIPOutputStream(rstBao)
            zos.write(bytes)
            zos.close()
            return rstBao.toByteArray()
        } catch (e: IOException) {
            StateBus.get().publish(StateEvent.ERROR_ZIP, e.message)
            throw e
        }
    }
}
