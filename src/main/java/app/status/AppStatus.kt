/*
 * Describes a status source with an optional weight, a readiness flag and a refresh step.
 */
package app.status

import jm.b

interface AppStatus {
    val weight: Double?

    val isReady: Boolean?

    suspend fun refresh() {
    }

    fun getStream(): b?
}
