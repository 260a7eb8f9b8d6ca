/*
 * Builds a new ApiRequest client for the given base URL on every call, with Gson conversion and
 * RxJava2 call adapters.
 */
package com.sollalor.network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object LoginManager {
    /**
     * Retrofit's baseUrl throws unless url ends with a slash.
     */
    fun getApiRequest(url:String):ApiRequest{
        return Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiRequest::class.java)

    }

}
