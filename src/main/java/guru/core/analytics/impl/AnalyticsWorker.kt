package guru.core.analytics.impl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic "AnalyticsUploader" work. Its upload through the running engine comes with the DNS modes and
 * workers; until then a run asks to be tried again later.
 */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.retry()
}
