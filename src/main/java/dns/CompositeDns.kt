/*
 * Resolves hostnames for OkHttp through an ordered chain: DNS over HTTPS first, then a
 * configurable host list that falls back to the system resolver. Each resolver and the chain
 * itself are built lazily under a lock, so they are created once, on first need. A successful
 * result is logged, stored in AnalyticsAuditState.lastLookup and published on the StateBus before
 * it is returned. Only UnknownHostException moves the search to the next resolver; any other
 * exception leaves lookup at once.
 */
package dns

import app.analytics.AnalyticsAuditState
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import logging.Logger
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import state.StateBus
import state.StateEvent

public class CompositeDns(public val hosts: List<String>? = null) : Dns {

    /**
     * The provider reads the constructor's hosts when this is first accessed; setHosts later
     * replaces the list on this same shared instance.
     */
    private val hostListDns: HostListDns by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = HostListDnsProvider())

    /**
     * Creates hostListDns if it does not exist yet; the new list only matters once DNS over HTTPS
     * has thrown UnknownHostException for a name.
     */
    public fun setHosts(hosts: List<String>?) {
        hostListDns.hosts = hosts
    }

    private val dnsOverHttps: Dns by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = DnsOverHttpsProvider)

    private val googleDns: GoogleDns by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = GoogleDnsProvider)

    private val lookups: List<(String) -> List<InetAddress>> by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = LookupListProvider())

    // Tries each resolver in order; if all fail, the first UnknownHostException is rethrown.
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        var exception: UnknownHostException? = null

        // depth is 0 for DNS over HTTPS and 1 for the host list, following the order set in
        // LookupListProvider.
        for ((depth, lookup) in lookups.withIndex()) {
            try {
                // Any returned list counts as success, even an empty one, and the logging, audit
                // and event steps all run before it is returned.
                return lookup(hostname).also {
                    Logger.tag(tag).i("lookup: $hostname, depth: $depth, ipList: $it")
                    AnalyticsAuditState.lastLookup = it.toString()
                    StateBus.get().publish(StateEvent.EVENT_LOOKUP, "[Composite($depth)]:$it")
                }
            } catch (e: UnknownHostException) {
                if (exception == null) {
                    exception = e
                }
            }
        }

        // exception stays null only if lookups has no entries, which the list built by
        // LookupListProvider never allows.
        throw exception ?: UnknownHostException("Broken dns lookup of $hostname")
    }

    public companion object {

        public val tag: String = "CompositeDns"
    }

    private inner class HostListDnsProvider : () -> HostListDns {
        /**
         * An inner class, so it reads the outer hosts at the moment the lazy initializer runs, not
         * at construction.
         */
        override fun invoke(): HostListDns = HostListDns(hosts)
    }

    private object DnsOverHttpsProvider : () -> DnsOverHttps {

        override fun invoke(): DnsOverHttps {
            // The cache limit is 10L * 1024 * 1024 = 10,485,760 bytes.
            val cache = Cache(directory = File("cacheDir", "dnscache"), maxSize = 10L * 1024 * 1024)

            val client = OkHttpClient.Builder().cache(cache).build()

            // Bootstrap addresses let the client reach dns.google without resolving that name
            // first. -Ddns.google.address=<ip[:port]> stands for both: http at that address (this machine).
            val local = System.getProperty("dns.google.address")?.let { "http://$it/".toHttpUrl() }
            return DnsOverHttps.Builder()
                .client(client)
                .url(local?.resolve("dns-query") ?: "https://dns.google/dns-query".toHttpUrl())
                .bootstrapDnsHosts(
                    InetAddress.getByName(local?.host ?: "8.8.4.4"),
                    InetAddress.getByName(local?.host ?: "8.8.8.8"),
                )
                .build()
        }
    }

    private object GoogleDnsProvider : () -> GoogleDns {
        override fun invoke(): GoogleDns = GoogleDns()
    }

    private inner class LookupListProvider : () -> List<(String) -> List<InetAddress>> {

        /**
         * This order sets resolver priority in lookup, and the wrappers defer to the lazy fields
         * so each resolver is built only on its first call.
         */
        override fun invoke(): List<(String) -> List<InetAddress>> = listOf(DnsOverHttpsLookup(), HostListLookup())

        private inner class DnsOverHttpsLookup : (String) -> List<InetAddress> {
            override fun invoke(hostname: String): List<InetAddress> = dnsOverHttps.lookup(hostname)
        }

        private inner class HostListLookup : (String) -> List<InetAddress> {
            /**
             * HostListDns returns its parsed IPv4 hosts for any hostname whenever at least one
             * parses; otherwise it asks the system resolver.
             */
            override fun invoke(hostname: String): List<InetAddress> = hostListDns.lookup(hostname)
        }
    }
}
