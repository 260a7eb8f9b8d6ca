/*
 * Adapts a Retrofit callback into two lambdas: one gets the body text on success, the other gets a
 * message.
 */
package com.sollalor.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallbackCall(private val successfulCall:(String)->Unit, private val messageCall:(String)->Unit):Callback<ResponseBody>{
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Neither lambda runs when the throwable carries no message.
        t.message?.let { messageCall(it) }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        // string() reads the whole body. Retrofit gives a null body for non-2xx responses, so
        // those report the HTTP status message.
        if (body != null) successfulCall(body.string()) else messageCall(response.message())
    }
}
