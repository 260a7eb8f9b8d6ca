package com.sollalor.network.apiresponse

import com.sollalor.network.beans.NewBaseBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands the data of a status-200 answer to onOk; an error status, bad body or failure to onErr. */
class PublicRequsetCallBack<T>(private val onOk: (T) -> Unit, private val onErr: (String) -> Unit) : Callback<NewBaseBean<T>> {
    override fun onResponse(call: Call<NewBaseBean<T>>, response: Response<NewBaseBean<T>>) {
        val body = response.body()
        if (body != null && body.status == 200) onOk(body.data) else onErr(body?.msg ?: response.message())
    }

    override fun onFailure(call: Call<NewBaseBean<T>>, t: Throwable) {
        onErr(t.message ?: t.toString())
    }
}
