/*
 * Wraps one SharedPreferences file per name with typed reads and writes for String, Int, Boolean,
 * Long and Float, plus property delegates built on them. Writes made through put or remove also
 * push the key and its new value into a shared state flow. observe filters that flow for a single
 * key, and cachedPreference keeps a local copy that the flow refreshes. Observers only see changes
 * made through put and remove, because the flow is never fed from the preferences file itself.
 * Instances come from getInstance, which caches them by file name.
 */
package com.ixlevel.base_lib.utils

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The constructor is private so instances come only from getInstance; the default scope runs
 * cachedPreference collectors on the main dispatcher.
 */
class SPDelegate private constructor(
    val sp: SharedPreferences,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
) {

    companion object {
        const val DEFAULT_SP_NAME = "xicai"

        /**
         * Keyed by file name only, so a later call with the same name but a different mode returns
         * the first instance.
         */
        @Volatile
        private var instances: MutableMap<String, SPDelegate> = mutableMapOf()

        /**
         * Synchronized so concurrent calls for one name cannot create two instances; the
         * application context is used when present so the cached instance does not keep the
         * caller's context.
         */
        @Synchronized
        fun getInstance(
            context: Context,
            name: String = DEFAULT_SP_NAME,
            mode: Int = Context.MODE_PRIVATE
        ): SPDelegate {
            return instances.getOrPut(name) {
                SPDelegate(
                    sp = context.applicationContext?.getSharedPreferences(name, mode) ?: context.getSharedPreferences(name, mode)
                )
            }
        }
    }

    /**
     * Holds only the latest write as key to value, and a new collector first receives that latest
     * pair.
     */
    private val keyChangeFlow = MutableStateFlow<Pair<String, Any?>>("" to null)

    /**
     * The runtime type of default picks the getter, e.g. get("n", 0) uses getInt; a null or
     * other-typed default throws IllegalArgumentException.
     */
    fun <T> get(key: String, default: T): T {
        return when (default) {
            is String -> sp.getString(key, default) as T
            is Int -> sp.getInt(key, default) as T
            is Boolean -> sp.getBoolean(key, default) as T
            is Long -> sp.getLong(key, default) as T
            is Float -> sp.getFloat(key, default) as T
            else -> throw IllegalArgumentException("Unsupported type: ${default?.javaClass?.simpleName}")
        }
    }

    /**
     * Absent keys fall back to "", 0, false, 0L or 0f; a null from getString is turned into
     * NullPointerException.
     */
    inline fun <reified T : Any> get(key: String): T {
        val value = when (T::class) {
            String::class -> sp.getString(key, "")
            Int::class -> sp.getInt(key, 0)
            Boolean::class -> sp.getBoolean(key, false)
            Long::class -> sp.getLong(key, 0L)
            Float::class -> sp.getFloat(key, 0f)
            else -> throw IllegalArgumentException("Unsupported type: ${T::class.simpleName}")
        } ?: throw NullPointerException("No value found for key '$key'")
        return value as T
    }

    /**
     * Reads once now, then copies each later put or remove for this key into the local variable,
     * so reads never touch SharedPreferences; after remove the copy becomes default.
     */
    fun <T> cachedPreference(key: String, default: T): ReadWriteProperty<Any?, T> {
        var cachedValue: T = get(key, default)
        coroutineScope.launch {
            observe(key, default).distinctUntilChanged().collect { value ->
                cachedValue = value
            }
        }

        return object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                return cachedValue
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // Set before put so a read right after assignment already sees the value, before
                // the collector runs.
                cachedValue = value
                put(key, value)
            }
        }
    }

    fun clear() {
        sp.edit().apply {
            clear()
            apply()
        }
    }

    fun contains(key: String): Boolean {
        return sp.contains(key)
    }

    /**
     * Emits on each later put for this key, maps remove to default, and suppresses consecutive
     * equal values.
     */
    fun <T> observe(key: String, default: T): Flow<T> {
        return keyChangeFlow
            .filter { it.first == key }
            .map {
                (it.second ?: default) as T
            }
            .distinctUntilChanged()
    }

    /**
     * Uncached, so every read goes to SharedPreferences and sees writes made elsewhere to the same
     * file.
     */
    fun <T> preference(key: String, default: T): ReadWriteProperty<Any?, T> {
        return object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                return get(key, default)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                put(key, value)
            }
        }
    }

    /**
     * An unsupported type throws inside the when, before anything is applied or published.
     */
    fun <T> put(key: String, value: T) {
        sp.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("Unsupported type: ${value?.javaClass?.simpleName}")
            }
            apply()
        }
        keyChangeFlow.value = key to value
    }

    fun remove(key: String) {
        sp.edit().apply {
            remove(key)
            apply()
        }
        // Publishing null makes observe emit each observer's default.
        keyChangeFlow.value = key to null
    }
}
