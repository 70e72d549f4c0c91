/*
 * resumeWithResult sends a failed Result's exception to a and otherwise passes its value to n,
 * returning what that call gives.
 */
package eventloop

import eventloop.a2
import eventloop.x_2
import eventloop.y_2

public fun <T> createContinuation(context: a2? = null): x_2<T> = y_2<T>(context)

public fun <T> resumeWithResult(continuation: x_2<T>, result: Result<T>): Boolean {
    return result.exceptionOrNull()?.let(continuation::a) ?: continuation.n(result.getOrNull() as T)
}
