package network

import android.content.Context
import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import repository.GuruRepository

/**
 * The upload's network settings, as initialize gives them, and the client built from them. The client resolves
 * names with the system resolver; dnsMode, the upload IP addresses and the host are kept for the DNS modes.
 */
object NetworkConfig {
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

    /** The repository that uploads to baseUri, over a client that adds the headers. */
    fun buildUploadConfig(context: Context, baseUri: Uri?): GuruRepository {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        return GuruRepository(client, baseUri?.toString())
    }
}
