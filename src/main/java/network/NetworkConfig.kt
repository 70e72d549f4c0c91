package network

import android.content.Context
import android.net.Uri
import android.util.Log
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import dns.CompositeDns
import dns.CustomDns
import dns.StaticDns
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import repository.GuruRepository

/**
 * The upload's network settings, as initialize gives them, and the client built from them. dnsMode picks the
 * client's resolver: 0 the system's, 1 StaticDns, 2 CustomDns, 3 CompositeDns, each fed with the upload IP
 * addresses (any other mode keeps the system's).
 */
object NetworkConfig {
    /**
     * A concurrent map, because the interceptor iterates it on OkHttp threads while addHeader may
     * run elsewhere.
     */
    private val headers = ConcurrentHashMap<String, String>()
    private var debug = false
    private var uploadIpAddresses: List<String>? = null
    private var dnsMode = 0
    private var cronetUpload = false
    private var uploadHost: String? = null

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /** A header sent with every upload; a null value is not sent. */
    fun addHeader(name: String, value: String?) {
        // ConcurrentHashMap rejects null values, so a null removes the header instead.
        if (value == null) headers.remove(name) else headers[name] = value
    }

    fun setUploadIpAddresses(addresses: List<String>?) {
        uploadIpAddresses = addresses
    }

    fun setDnsMode(mode: Int) {
        dnsMode = mode
    }

    fun setCronetUpload(enabled: Boolean) {
        cronetUpload = enabled
    }

    fun setUploadHost(host: String?) {
        uploadHost = host
    }

    /** The repository that uploads to baseUri, over a client that adds the headers (and logs, when debug). */
    fun buildRepository(context: Context, baseUri: Uri?): GuruRepository {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // header() replaces any header of the same name already on the request.
                headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
        // Settings are read when buildRepository runs, so later setter calls affect only clients
        // built afterwards.
        when (dnsMode) {
            1 -> builder.dns(StaticDns(uploadIpAddresses))
            2 -> builder.dns(CustomDns(context, uploadIpAddresses))
            3 -> builder.dns(CompositeDns(uploadIpAddresses))
        }
        // Added after the header interceptor, so the logged request already carries the headers.
        if (debug) {
            builder.addInterceptor(
                LoggingInterceptor.Builder().setLevel(Level.BASIC).log(Log.INFO).request("UploadRequest").response("UploadResponse").build()
            )
        }
        return GuruRepository(builder.build(), baseUri?.toString())
    }
}
