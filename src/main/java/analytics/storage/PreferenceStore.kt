/*
 * Base class for named private SharedPreferences stores whose properties are declared as
 * PreferenceField delegates. Subclasses call createDelegate with a key and a default. All stores
 * share one memory cache and one background write scheduler.
 */
package analytics.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass

abstract class PreferenceStore constructor(protected val context: Context, val name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Wraps the already-opened preferences, so the thread is chosen by the subscriber's
     * subscribeOn.
     */
    fun observePreferences(): Single<SharedPreferences> {
        return Single.just(preferences)
    }

    protected fun <T : Any> delegate(
            clazz: KClass<T>,
            key: String,
            default: () -> T
    ): ReadWriteProperty<PreferenceStore, T?> {
        return PreferenceField(
                clazz, key, default
        )
    }

    protected inline fun <reified T : Any> createDelegate(key: String, noinline default: () -> T) = delegate(T::class, key, default)

    companion object {
        // With zero core threads and a maximum of one, tasks run one at a time in queue order, and
        // the idle thread exits after 60 seconds.
        private val executor =
                ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, LinkedBlockingQueue())
        internal val scheduler: Scheduler = Schedulers.from(executor)
        internal val cache: LruCache<String, Any> = PrefCache
    }
}
