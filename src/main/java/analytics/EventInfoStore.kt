/*
 * Holds process-wide analytics context and turns EventItem inputs into Event records that carry
 * this context as Gson JSON. The context is a per-process session UUID, known user and device ids,
 * screen parameters and extra string values. initialize must run once with a Context: it seeds
 * app_version, triggers device info collection, reconciles ids with AnalyticsPrefs and loads audit
 * counters, then keeps the prefs so the id setters can persist changes. ids and screenParams are
 * replaced with new immutable maps through their subjects, while extra values are written straight
 * into one shared ConcurrentHashMap. buildEvent reads all three at call time.
 */
package analytics

import android.content.Context
import analytics.storage.AnalyticsPrefs
import app.analytics.AnalyticsAuditState
import app.telemetry.ClockSync
import app.telemetry.DeviceUtils
import app.telemetry.GsonProvider
import guru.core.analytics.data.db.model.ParamValue
import guru.core.analytics.data.model.EventItem
import event.Event
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Analytic을 위한 이벤트 아이템들을 수집하여 Event 형식으로 변환한다.
 */
internal object EventInfoStore {
    /**
     * Created on first access from UuidProvider and then fixed for the life of the process, so
     * every event in a run shares one session id.
     */
    private val sessionUuid by lazy(UuidProvider)
    fun getSessionId(): String = sessionUuid
    private val initialized: AtomicBoolean = AtomicBoolean(false)
    private val extraValues = BehaviorSubject.createDefault(
        ConcurrentHashMap<String, String>().apply {
            put("guru_anm", "default")
        })
    /**
     * session_id here is the Int hashCode of the session UUID string, not the string itself.
     */
    private val screenParams = BehaviorSubject.createDefault(
        mapOf<String, Any>(
            "screen_name" to "main",
            "session_id" to getSessionId().hashCode()
        )
    )

    fun getId(name: String) = getIds()[name]

    fun getIds(): Map<String, String> = ids.value ?: hashMapOf()
    private val ids = BehaviorSubject.createDefault(hashMapOf<String, String>() as Map<String, String>)

    /**
     * Returns the map held by the subject itself, so putExtra changes it in place without emitting
     * a new value.
     */
    fun getExtraValues(): ConcurrentHashMap<String, String> =
        extraValues.value ?: ConcurrentHashMap<String, String>()

    private fun getScreenParams(): Map<String, Any> =
        screenParams.value ?: mapOf(
        "screen_name" to "main",
        "session_id" to getSessionId().hashCode()
    )

    private var store: AnalyticsPrefs? = null
    fun initialize(ctx: Context) {
        // Only the first call does any work, and later calls return at once, even with a different
        // Context.
        if (initialized.compareAndSet(false, true)) {
            // extra에 제일 먼저 앱 버전을 입력하여 이벤트에 같이 전송.
            putExtra("app_version", DeviceUtils.getAppVersion(ctx))
            DeviceInfoStore.collectDeviceInfo(ctx)
            val store = AnalyticsPrefs.get(ctx)
            restoreIds(store)
            AnalyticsAuditState.apply {
                eventCountAll = (store.eventCountAll ?: 0)
                eventCountUploaded = (store.eventCountUploaded ?: 0)
                eventCountDeleted = (store.eventCountDeleted ?: 0)
            }
            // store is set last, so id setters called before this point update memory only, and
            // their values reach prefs through restoreIds instead.
            this.store = store
        }
    }

    /**
     * store에 ID가 있을 때, 메모리의 ID가 있고 다르면 store를 메모리의 ID로 갱신하고,
     * 그렇지 않으면 store의 ID를 메모리에 넣는다.
     * store에 ID가 없으면 메모리의 ID를 store에 저장한다.
     */
    private fun restoreIds(store: AnalyticsPrefs) {
        // A failing prefs read is treated like an absent id. Example: if prefs hold firebaseId A
        // and memory holds B, prefs are rewritten to B. If memory holds none, A is loaded into
        // memory. If prefs hold none and memory holds B, B is saved. The memory key uid maps to
        // store.userId.
        val firebaseId = runCatching { store.firebaseId }.getOrNull() ?: ""
        val uid = runCatching { store.userId }.getOrNull() ?: ""
        val adjustId = runCatching { store.adjustId }.getOrNull() ?: ""
        val deviceId = runCatching { store.deviceId }.getOrNull() ?: ""
        val adId = runCatching { store.adId }.getOrNull() ?: ""
        val logBuffer = StringBuilder("restoreIds: ")
        if (firebaseId.isNotEmpty()) {
            val knownId = this.getId("firebaseId")
            if (knownId != null && knownId != firebaseId) {
                store.firebaseId = knownId
                logBuffer.append(" [firebaseId]:$firebaseId=>$knownId ")
            } else {
                putId("firebaseId", firebaseId)
                logBuffer.append(" [firebaseId]:$firebaseId ")
            }
        } else {
            this.getId("firebaseId")?.let {
                store.firebaseId = it
            }
        }
        if (uid.isNotEmpty()) {
            val knownId = this.getId("uid")
            if (knownId != null && knownId != uid) {
                store.userId = knownId
                logBuffer.append(" [uid]:$uid=>$knownId ")
            } else {
                putId("uid", uid)
                logBuffer.append(" [uid]:$uid ")
            }
        } else {
            this.getId("uid")?.let {
                store.userId = it
            }
        }
        if (adjustId.isNotEmpty()) {
            val knownId = this.getId("adjustId")
            if (knownId != null && knownId != adjustId) {
                store.adjustId = knownId
                logBuffer.append(" [adjustId]:$adjustId=>$knownId ")
            } else {
                putId("adjustId", adjustId)
                logBuffer.append(" [adjustId]:$adjustId ")
            }
        } else {
            this.getId("adjustId")?.let {
                store.adjustId = it
            }
        }
        if (deviceId.isNotEmpty()) {
            val knownId = this.getId("deviceId")
            if (knownId != null && knownId != deviceId) {
                store.deviceId = knownId
                logBuffer.append(" [deviceId]:$deviceId=>$knownId ")
            } else {
                putId("deviceId", deviceId)
                logBuffer.append(" [deviceId]:$deviceId ")
            }
        } else {
            this.getId("deviceId")?.let {
                store.deviceId = it
            }
        }
        if (adId.isNotEmpty()) {
            val knownId = this.getId("adId")
            if (knownId != null && knownId != adId) {
                store.adId = knownId
                logBuffer.append(" [adId]:$adId=>$knownId ")
            } else {
                putId("adId", adId)
                logBuffer.append(" [adId]:$adId ")
            }
        } else {
            this.getId("adId")?.let {
                store.adId = it
            }
        }
        Timber.tag("EventInfoStore").i(logBuffer.toString())
        Timber.tag("EventInfoStore").i(getIds().toString())
    }

    /**
     * Empty ids are ignored. Memory is always updated, but prefs are written only when the value
     * changed and initialize has already set store, and the other id setters follow the same
     * pattern.
     */
    fun setAdId(adId: String) {
        if (adId.isNotEmpty()) {
            val old = this.getId("adId") ?: ""
            this.putId("adId", adId)
            if (old != adId) store?.adId = adId
        }
    }

    fun setAdjustId(adjustId: String) {
        if (adjustId.isNotEmpty()) {
            val old = this.getId("adjustId") ?: ""
            this.putId("adjustId", adjustId)
            if (old != adjustId) store?.adjustId = adjustId
        }
    }

    fun setDeviceId(deviceId: String) {
        if (deviceId.isNotEmpty()) {
            val old = this.getId("deviceId") ?: ""
            this.putId("deviceId", deviceId)
            if (old != deviceId) store?.deviceId = deviceId
        }
    }

    fun setFirebaseId(firebaseId: String) {
        if (firebaseId.isNotEmpty()) {
            val old = this.getId("firebaseId") ?: ""
            this.putId("firebaseId", firebaseId)
            if (old != firebaseId) store?.firebaseId = firebaseId
        }
    }

    fun putId(key: String, value: String) {
        // plus builds a new map, so readers holding the previous map never see it change.
        getIds().plus(key to value).also { updateIds(it) }
    }

    private fun updateIds(map: Map<String, String>) {
        ids.onNext(map)
    }

    fun setScreen(screen: String) {
        // Replaces only screen_name, keeping session_id.
        getScreenParams().plus("screen_name" to screen).also { updateScreenParams(it) }
    }

    private fun updateScreenParams(map: Map<String, Any>) {
        screenParams.onNext(map)
    }

    fun setUid(uid: String) {
        if (uid.isNotEmpty()) {
            val old = this.getId("uid") ?: ""
            this.putId("uid", uid)
            if (old != uid) store?.userId = uid
        }
    }

    fun putExtra(
        name: String,
        value: String?
    ) {
        getExtraValues().put(name, value ?: "")
    }

    fun buildEvent(
        event: EventItem,
        priority: Int = 10,
        isOutdated: Boolean = false,
        adjustTime: Long = 0
    ): Event {
        // Params are filled in order: item_category and item_name when not blank, then value, then
        // every custom param, so a custom param named value replaces the value entry.
        val params = mutableMapOf<String, ParamValue>().apply {
            if (!event.itemCategory.isNullOrBlank())
                put("item_category", ParamValue(s = event.itemCategory))
            if (!event.itemName.isNullOrBlank())
                put("item_name", ParamValue(s = event.itemName))
            event.value?.let {
                put("value", toParamValue(it))
            }
            event.params?.let {
                for (entry in it) {
                    put(entry.key, toParamValue(entry.value))
                }
            }
        }
        // Screen params go in last and overwrite same-named entries, so an event param called
        // screen_name ends up as the current screen.
        for (entry in getScreenParams()) {
            params.put(entry.key, toParamValue(entry.value))
        }
        val eventId = UUID.randomUUID().toString()
        // adjustTime shifts the event back in time: now 10000 with adjustTime 250 gives 9750.
        val timestamp = ClockSync.now() - adjustTime

        // The inner model is serialized to JSON and wrapped in an Event that repeats the same
        // eventId, timestamp and name beside the session id, priority and an outdated flag stored
        // as 1 or 0.
        return guru.core.analytics.data.db.model.Event(
            timestamp,
            event.eventName,
            getIds(),
            params,
            getExtraValues(),
            eventId
        ).let { GsonProvider.gson.toJson(it) }.let {
            Event(
                eventId,
                getSessionId(),
                it,
                "",
                priority,
                if (isOutdated) 1 else 0,
                timestamp,
                event.eventName
            )
        }
    }

    /**
     * Int and Long become the integer field as Long, and Double and Float become the double field.
     * Anything else, including Short, Byte and Boolean, is stored as its toString, so true becomes
     * the string true.
     */
    private fun toParamValue(obj: Any): ParamValue {
        val paramValue = ParamValue()
        return when (obj) {
            is Int -> {
                paramValue.copy(i = obj.toLong())
            }

            is Long -> {
                paramValue.copy(i = obj)
            }

            is Double -> {
                paramValue.copy(d = obj)
            }

            is Float -> {
                paramValue.copy(d = obj.toDouble())
            }

            else -> {
                paramValue.copy(s = obj.toString())
            }
        }
    }
}
