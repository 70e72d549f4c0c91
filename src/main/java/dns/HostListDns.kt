package dns

import java.net.InetAddress
import okhttp3.Dns

public class HostListDns(var hosts: List<String>? = null) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = hosts?.mapNotNull { it.tryParseIpv4() }

        // Any parsed host answers every lookup; the hostname argument is not consulted.
        if (addresses.orEmpty().isNotEmpty()) {
            return addresses!!
        }

        // No configured host parsed to an address: fall back to the system resolver.
        return Dns.SYSTEM.lookup(hostname)
    }

    private fun String.tryParseIpv4(): InetAddress? = runCatching {
        // Unparsable entries are dropped. toByte keeps the low byte, so 192 becomes -64.
        InetAddress.getByAddress(split(".").map(String::toInt).map(Int::toByte).toByteArray())
    }.getOrNull()
}
