package com.valrotia.base.util

import androidx.lifecycle.MutableLiveData

/**
 * App-wide event channels: one MutableLiveData per key, shared by everyone who asks for that key.
 */
object LiveDataBus {
    private val channels = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getChannel(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
}
