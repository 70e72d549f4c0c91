package guru.core.analytics.impl

import analytics.AnalyticsSdk
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber

/**
 * The one-time "SessionActive" work, enqueued when the device was offline at the session's start: sends
 * session_active through the running engine. Success stops further fallback to this work; a failure, or no
 * engine yet, asks to be tried again later.
 */
class ActiveWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val engine = AnalyticsSdk.instance.impl.engine ?: return Result.retry()
        // blockingGet holds the worker thread until the send finishes. Any thrown error becomes a
        // retry rather than a failure.
        return runCatching { engine.sessionActive().blockingGet() }
            .onFailure { Timber.i("active worker error! $it") }
            .fold({ Result.success() }, { Result.retry() })
    }
}
