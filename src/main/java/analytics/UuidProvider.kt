/*
 * Function object returning a new random UUID string on each call.
 */
package analytics

import java.util.UUID

internal object UuidProvider : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()
}
