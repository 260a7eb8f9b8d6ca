/*
 * Property delegate that keeps a value in one private SharedPreferences file of the application,
 * under the given key or else the property's name. On a read, the type of defaultValue chooses the
 * typed getter. On a write, the runtime type of the assigned value chooses the putter.
 */
package com.valrotia.base.util

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// usage: var networkRetryCount by SharedPreferencesDelegate(0)
class SharedPreferencesDelegate<T>(private val defaultValue: T, private val key: String? = null)
    : ReadWriteProperty<Any?, T> {

    /**
     * Opened at each use from the current application, so constructing the delegate needs no
     * context.
     */
    private val prefs
        get() = getAppContext().getSharedPreferences("My_Sp_Name", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val key = key ?: property.name
        // The dispatch is on defaultValue, not on T, so a null default matches no branch and
        // throws. The default is also what a read returns when the key is missing.
        return when (defaultValue) {
            is Int -> prefs.getInt(key, defaultValue) as T
            is Long -> prefs.getLong(key, defaultValue) as T
            is Float -> prefs.getFloat(key, defaultValue) as T
            is Boolean -> prefs.getBoolean(key, defaultValue) as T
            is String -> prefs.getString(key, defaultValue) as T
            is Set<*> -> prefs.getStringSet(key, defaultValue as? Set<String>) as T
            else -> throw IllegalStateException("Unsupported type")
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = key ?: property.name
        val editor = prefs.edit()
        // Set elements are stored by their toString, so a Set<Int> that is written reads back as
        // strings.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> throw IllegalStateException("Unsupported type")
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getValue already sees the value.
        editor.apply()
    }
}
