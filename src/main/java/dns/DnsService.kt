/*
 * Retrofit interface for a JSON resolve endpoint queried with name=host, built by the factory from
 * a configured Retrofit.
 */
package dns

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface DnsService {
    @GET(value = "resolve")
    suspend fun resolve(@Query(value = "name") host: String): IpResponse

    object DnsServiceFactory {
        fun create(retrofit: Retrofit): DnsService {
            return retrofit.create(DnsService::class.java)
        }
    }
}
