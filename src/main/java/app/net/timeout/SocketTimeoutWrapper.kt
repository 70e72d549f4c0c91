/*
 * Gives d a lambda that replaces a cause whose a() is a SocketTimeoutException with b(request,
 * cause). Any other cause, including null, is returned unchanged.
 */
package app.net.timeout

import bk.c_2
import bk.d
import io.ktor.client.plugins.b
import java.net.SocketTimeoutException
import nj.d_2
import tj.a

internal fun mapSocketTimeout(request: d_2): c_2 =
    d { cause ->
        if (cause?.a() is SocketTimeoutException) b(request, cause) else cause
    }
