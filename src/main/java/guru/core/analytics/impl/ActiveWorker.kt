package guru.core.analytics.impl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The one-time "SessionActive" work. Sending session_active from it comes with the DNS modes and workers;
 * until then a run asks to be tried again later.
 */
class ActiveWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.retry()
}
