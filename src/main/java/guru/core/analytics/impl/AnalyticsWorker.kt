package guru.core.analytics.impl

import analytics.AnalyticsSdk
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import guru.core.analytics.data.db.GuruAnalyticsDatabase

/**
 * The periodic "AnalyticsUploader" work: uploads the pending events through the running engine. It asks to
 * be tried again later when there is no engine yet or events stay pending (a failed upload puts them back).
 */
class AnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val engine = AnalyticsSdk.instance.impl.engine ?: return Result.retry()
        val uploaded = runCatching {
            engine.uploadEvents(256).ignoreElements().blockingAwait()
            // Success needs an empty pending set after the upload; even one pending event left
            // means retry.
            GuruAnalyticsDatabase.instance.getDao().getPendingEvents(1).isEmpty()
        }
        // An exception in either step makes getOrDefault return false, which also retries.
        return if (uploaded.getOrDefault(false)) Result.success() else Result.retry()
    }
}
