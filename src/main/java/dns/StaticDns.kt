/*
 * Returns the configured static IPv4 addresses for every host name when any of them parse, and
 * otherwise uses the system resolver. Either way it records the result in AnalyticsAuditState and
 * publishes it on StateBus tagged "[Static]" or "[Default]".
 */
package dns

import java.net.InetAddress
import java.net.UnknownHostException
import app.analytics.AnalyticsAuditState
import okhttp3.Dns
import state.StateBus
import state.StateEvent

class StaticDns(private val staticHosts: List<String>?) : Dns {

    private fun parseIp(host: String): InetAddress? {
        return runCatching {
            host.split(".").map { it.toInt().toByte() }
                .let { InetAddress.getByAddress(it.toByteArray()) }
        }.getOrNull()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val addrs = staticHosts
            ?.mapNotNull { parseIp(it) }
            ?.takeIf { it.isNotEmpty() }
        if (addrs == null) {
            // Exceptions from the system resolver propagate unchanged, and nothing is published
            // for them.
            val result = Dns.SYSTEM.lookup(hostname)
            AnalyticsAuditState.lastLookup = result.toString()
            StateBus.get().publish(
                StateEvent.EVENT_LOOKUP, "[Default]:$result"
            )
            return result
        }
        StateBus.get().publish(
            StateEvent.EVENT_LOOKUP, "[Static]:$addrs"
        )
        AnalyticsAuditState.lastLookup = addrs.toString()
        return addrs
    }
}
