/*
 * Resolves host names for OkHttp by trying the system resolver, then the HTTP resolve service
 * taken from GoogleDns, then stored addresses plus any static hosts, and finally a remote-config
 * step that always throws. Addresses from the system resolver and the HTTP service go into a
 * host-to-addresses map through saveToCache, and that map is persisted as JSON in AnalyticsPrefs.
 * This lets a later lookup still answer when both live resolvers fail. Each lookup that returns
 * records its result in AnalyticsAuditState and publishes it on StateBus.
 */
package dns

import analytics.storage.AnalyticsPrefs
import android.content.Context
import app.analytics.AnalyticsAuditState
import app.telemetry.GsonProvider
import com.google.gson.reflect.TypeToken
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import state.StateBus
import state.StateEvent

class CustomDns(
    private val context: Context,
    private val staticHosts: List<String>?
) : Dns {

    /**
     * Set once under the instance lock in getOrCreateService and then reused for every HTTP
     * lookup.
     */
    @Volatile
    private var service: DnsService? = null

    // Host -> resolved addresses, persisted as JSON in the preferences
    private val cache: MutableMap<String, List<String>> by lazy {
        // The preferences are read only on first access to the map; later changes live in memory
        // and are written back by saveToCache.
        val json = AnalyticsPrefs.get(context).hostAddressJson
        runCatching {
            // A missing or blank value, or JSON that fails to parse, gives an empty map instead of
            // an error.
            if (json == null || json.isBlank()) return@runCatching null
            val type = object : TypeToken<Map<String, List<String>>>() {}.type
            val result = GsonProvider.gson.fromJson<Map<String, List<String>>>(json, type)
            // If Gson's result is not a MutableMap, the stored entries are dropped and an empty
            // map is used.
            if (result is MutableMap<*, *>) result as MutableMap<String, List<String>> else null
        }.getOrNull() ?: mutableMapOf()
    }

    /**
     * The lock serializes updates to the map and the preference write, so concurrent lookups
     * cannot interleave a put with its serialization.
     */
    @Synchronized
    private fun saveToCache(host: String, ips: List<String>) {
        val safeIps = ips.filterNotNull()
        // An empty answer never overwrites or removes an existing entry.
        if (safeIps.isEmpty()) return

        try {
            // Only persist when the set of addresses actually changed
            val oldList = cache[host]?.sorted()
            // The comparison ignores order: a stored [a, b] and a new [b, a] both sort to [a, b],
            // so nothing is written.
            if (safeIps.sorted() != oldList) {
                cache[host] = safeIps
                val json = GsonProvider.gson.toJson(cache)
                AnalyticsPrefs.get(context).hostAddressJson = json
            }
        } catch (e: Exception) {
            // A failure to serialize or store is only reported, so the lookup that triggered it
            // still returns its addresses.
            StateBus.get().publish(StateEvent.ERROR_DNS_CACHE, e.message)
        }
    }

    /**
     * A part that is not a number, as in an IPv6 string, makes toInt throw, so the result is null.
     * getByAddress also rejects byte counts other than 4 or 16.
     */
    private fun parseIp(host: String): InetAddress? {
        return runCatching {
            host.split(".").map { it.toInt().toByte() }
                .let { InetAddress.getByAddress(it.toByteArray()) }
        }.getOrNull()
    }

    @Throws(UnknownHostException::class)
    private fun lookupFromCache(host: String): List<InetAddress> {
        // Static hosts come first and are used for any host name. So a non-empty static list with
        // a valid address makes this step succeed even when nothing is cached for the host.
        val combinedHosts = (staticHosts?.toMutableList() ?: mutableListOf())

        cache[host]?.takeIf { it.isNotEmpty() }?.let { combinedHosts.addAll(it) }

        if (combinedHosts.isNotEmpty()) {
            // Entries that fail to parse are skipped; the step throws only when none parse.
            val hosts = combinedHosts.mapNotNull { parseIp(it) }
            if (hosts.isNotEmpty()) return hosts
        }
        throw UnknownHostException("Broken cache dns lookup of $host")
    }

    @Throws(UnknownHostException::class)
    private fun lookupByGoogleDns(host: String): List<InetAddress> {
        // runBlocking holds the calling OkHttp thread until the HTTP request finishes.
        getOrCreateService(context).let { dns ->
            runBlocking {
                // Type 1 is the DNS A record, so only IPv4 answers are kept. The raw strings are
                // cached before parsing. A failed request counts as no answer.
                runCatching { dns.resolve(host) }.getOrNull()?.answer?.toMutableList()?.filter { it.type == 1 }?.mapNotNull { it.data }
            }?.takeIf { it.isNotEmpty() }?.let { addrs ->
                saveToCache(host, addrs)
                val ips = addrs.mapNotNull { parseIp(it) }
                if (ips.isNotEmpty()) return ips
            }
        }
        throw UnknownHostException("Broken Google dns lookup of $host")
    }

    @Throws(UnknownHostException::class)
    private fun lookupByRemoteConfig(host: String): List<InetAddress> {
        // Always throws, so when every earlier step fails, lookup ends with this exception.
        throw UnknownHostException("Broken remote config lookup of $host")
    }

    /**
     * A new GoogleDns is built only to take its lazy service; the lock keeps concurrent first
     * callers from creating two.
     */
    fun getOrCreateService(context: Context): DnsService {
        return synchronized(this) {
            service ?: GoogleDns().dnsService
                .also { service = it }
        }
    }

    // Falls back from the system resolver to Google DNS, then the cache, then remote config
    override fun lookup(hostname: String): List<InetAddress> {
        // Only UnknownHostException moves on to the next step; any other exception type leaves
        // lookup at once.
        val result = try {
            Dns.SYSTEM.lookup(hostname).also { ips ->
                saveToCache(hostname, ips.map { it.hostAddress })
            }
        } catch (e: UnknownHostException) {
            try {
                lookupByGoogleDns(hostname)
            } catch (e: UnknownHostException) {
                try {
                    lookupFromCache(hostname)
                } catch (e: UnknownHostException) {
                    // Published only when the cache step also fails, with that step's message.
                    StateBus.get().publish(StateEvent.ERROR_DNS, e.message)
                    lookupByRemoteConfig(hostname)
                }
            }
        }
        // Reached only when one of the steps returned addresses.
        AnalyticsAuditState.lastLookup = result.toString()
        StateBus.get().publish(StateEvent.EVENT_LOOKUP, "[Custom]:$result")
        return result
    }
}
