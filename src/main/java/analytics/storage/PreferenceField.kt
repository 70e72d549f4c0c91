/*
 * Backs one delegated property with a SharedPreferences key, reading through the shared in-memory
 * cache first. A read uses the cached value when it is an instance of the expected class.
 * Otherwise it loads the stored preference, and it falls back to the default provider if the key
 * is missing or anything throws. A write updates the cache at once, then writes to
 * SharedPreferences on the single-thread store scheduler, so disk writes run in the order they
 * were submitted.
 */
package analytics.storage

import android.content.SharedPreferences
import android.util.Log
import logging.Logger
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class PreferenceField<T : Any>(
        private val clazz: KClass<T>,
        private val key: String,
        private val defaultProvider: () -> T
): ReadWriteProperty<PreferenceStore, T?> {
    private var cachedValue: T? = null
    private fun loadHolder(preferences: SharedPreferences, property: KProperty<*>): ValueHolder<T> {
        return ValueHolder(
                if (preferences.contains(key)) {
                    preferences.getFromPreference(clazz, defaultProvider(), key)
                } else {
                    defaultProvider()
                }
        )
    }

    override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T? {
        val value = resolveValue(thisRef, property)
        cachedValue = value
        return value
    }

    override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T?) {
        cachedValue = value
        storeValue(thisRef, property, value)
    }

    // Memory cache first, then the stored preference; any failure falls back to the default
    private fun resolveValue(store: PreferenceStore, property: KProperty<*>): T? {
        // The cache is keyed only by the preference key, so delegates using the same key in
        // different stores share one entry.
        val cachedValue = PreferenceStore.cache.get(key)
        return runCatching {
            // isInstance is false for null, so a key missing from the cache falls through to
            // SharedPreferences.
            if (clazz.isInstance(cachedValue)) {
                @Suppress("UNCHECKED_CAST")
                cachedValue as T
            } else {
                loadHolder(store.preferences, property).value
            }
        }.getOrElse {
            defaultProvider()
        }
    }

    private fun storeValue(store: PreferenceStore, property: KProperty<*>, value: T?) {
        // The cache changes before the asynchronous disk write, so a read right after setValue
        // returns the new value even if the write has not run yet.
        if (value != null) {
            PreferenceStore.cache.put(key, value)
        } else {
            PreferenceStore.cache.remove(key)
        }
        store.observePreferences()
                .subscribeOn(PreferenceStore.scheduler)
                .subscribe({ pref ->
                    if (value == null) {
                        // A null assignment deletes the key here, in turn with later writes, so
                        // a value set right after it stays.
                        pref.edit().remove(key).commit()
                    } else {
                        // apply() hands the disk write off asynchronously, while the remove branch
                        // uses commit(), which blocks the scheduler thread until the write
                        // finishes.
                        val edit = pref.edit()
                        edit.putPreference(clazz, value, key)
                        edit.apply()
                    }
                }, {
                    it.printStackTrace()
                    Log.d("Preference", "====> alex saveNewValue error!", it)
                })
    }

    private fun removeValue(store: PreferenceStore) {
        PreferenceStore.cache.remove(key)
        store.observePreferences()
                .subscribeOn(PreferenceStore.scheduler)
                .subscribe({ pref ->
                    pref.edit().remove(key).commit()
                }, {
                    Logger.error(it, "removeValue error!")
                })
    }

    internal inner class ValueHolder<T>(val value: T?)
}
