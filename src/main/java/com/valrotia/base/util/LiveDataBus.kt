package com.valrotia.base.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide event channels: one MutableLiveData per key, shared by everyone who asks for that key.
 * An observer gets only the values set after it subscribed, each once: an earlier sign-in or
 * payment is not replayed to the next page that watches.
 */
object LiveDataBus {
    private val channels = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getChannel(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { EventChannel<T>() } as MutableLiveData<T>

    private class EventChannel<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            var seen = version
            super.observe(owner) { value ->
                if (seen < version) {
                    seen = version
                    observer.onChanged(value)
                }
            }
        }
    }
}
