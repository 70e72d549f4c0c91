package repository

import app.telemetry.GzipCompressor
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads event payloads: a gzipped JSON POST to the upload base URL. */
class GuruRepository(private val client: OkHttpClient, private val uploadUrl: String?) {

    /** Succeeds with the HTTP status when the server accepts the payload; any other answer is an error. */
    fun upload(payload: String): Single<Int> = Single.fromCallable {
        // Thrown inside fromCallable, so a missing URL reaches subscribers as onError.
        val url = uploadUrl ?: throw IOException("no upload url")
        // A null compression result sends an empty body still labelled gzip.
        val body = (GzipCompressor.compress(payload) ?: ByteArray(0)).toRequestBody(JSON)
        val request = Request.Builder().url(url).header("Content-Encoding", "gzip").post(body).build()
        // use closes the response on both paths, releasing the connection.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("upload failed: HTTP ${response.code}")
            response.code
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
