/*
 * Resolves names through an HTTP JSON resolve API using Retrofit over an OkHttp client that logs
 * requests and responses. It acts as a standalone OkHttp Dns and also supplies the DnsService that
 * CustomDns reuses. The logging interceptor, client and service are each built lazily on first
 * use. Only A-record answers that parse as dotted IPv4 addresses are returned.
 */
package dns

import android.util.Log
import app.telemetry.GsonProvider
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GoogleDns : Dns {

    private val loggingInterceptor: LoggingInterceptor by lazy {
        LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .log(Log.INFO)
            .request("DnsRequest")
            .response("DnsResponse")
            .build()
    }

    /**
     * Each timeout is 90 seconds, so a slow resolver can hold a blocked lookup thread for a long
     * time.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * SYNCHRONIZED makes concurrent first callers share one Retrofit-built service.
     */
    internal val dnsService: DnsService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val retrofit = Retrofit.Builder()
            // -Ddns.google.address=<ip[:port]> serves the API over http at that address (this machine)
            .baseUrl(System.getProperty("dns.google.address")?.let { "http://$it/" } ?: "https://dns.google.com/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .build()
        // The base URLs end with a slash, which Retrofit needs to resolve the relative "resolve"
        // path.
        DnsService.DnsServiceFactory.create(retrofit)
    }

    private fun parseIp(host: String): InetAddress? {
        return runCatching {
            host.split(".")
                .map { it.toInt().toByte() }
                .let { InetAddress.getByAddress(it.toByteArray()) }
        }.getOrNull()
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // Unlike CustomDns, request failures are not caught here, so network and HTTP errors leave
        // lookup as their own exceptions rather than UnknownHostException.
        val addrs = runBlocking {
            dnsService.resolve(hostname)
                .answer
                ?.toMutableList()
                ?.filter { it.type == 1 }
                ?.mapNotNull { it.data }
        }

        // A reply without an Answer field gives null, and that falls through to the exception just
        // like an empty list.
        if (!addrs.isNullOrEmpty()) {
            val ips = addrs.mapNotNull { parseIp(it) }
            if (ips.isNotEmpty()) {
                return ips
            }
        }
        throw UnknownHostException("Broken Google dns lookup of $hostname")
    }
}
