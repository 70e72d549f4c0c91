package app.net.timeout

import bk.c
import bk.c_2
import bk.e
import bk.g_2
import eventloop.n0_2
import nj.d_2
import tj.r_2

fun n0_2.mapEngineExceptions(
    input: g_2,
    request: d_2
): g_2 {
    // When this check holds, the input is returned as is and no copy runs.
    if (r_2.a.c()) return input
    val output: c_2 = mapSocketTimeout(request)

    // Copies the input into the mapped channel; a failure cancels the input.
    e(channel = output) {
        try {
            input.c(output)
        } catch (cause: Throwable) {
            input.g(cause)
        }
    }
    return output
}
