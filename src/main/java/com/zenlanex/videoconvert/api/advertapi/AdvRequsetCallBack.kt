package com.zenlanex.videoconvert.api.advertapi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands a successful body to the ok handler set by setCall; an error status or failure to err. */
class AdvRequsetCallBack<T> : Callback<T> {
    private var ok: (T) -> Unit = {}
    private var err: (String) -> Unit = {}

    fun setCall(ok: (T) -> Unit, err: (String) -> Unit): AdvRequsetCallBack<T> {
        this.ok = ok
        this.err = err
        return this
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) ok(body) else err("${response.code()} ${response.message()}")
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        err(t.message ?: t.toString())
    }
}
