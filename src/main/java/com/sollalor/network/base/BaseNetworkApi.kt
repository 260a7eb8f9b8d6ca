/*
 * Base of each backend's API: a subclass supplies URLs, AES key, envelope and interceptor, and
 * getService builds a fresh OkHttp client, Moshi stack and Retrofit from them on every call.
 */
package com.sollalor.network.base

import com.sollalor.network.apiresponse.MoshiResultTypeAdapterFactory
import com.sollalor.network.apiresponse.NetworkResponseAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import network.NetworkRequiredInfo
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * A backend: its formal and test base URLs, the AES key of its response data, its envelope and
 * interceptor. getService gives a Retrofit service whose suspend functions return NetworkResponse.
 */
abstract class BaseNetworkApi {
    abstract val formal: String
    abstract val test: String
    abstract val apiAes: String
    abstract val envelopeHandler: MoshiResultTypeAdapterFactory.Envelope?
    abstract val interceptor: Interceptor?

    fun <T> getService(service: Class<T>): T {
        val client = OkHttpClient.Builder().apply { interceptor?.let { addInterceptor(it) } }.build()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Two Moshi instances: the outer one only unwraps the envelope and decrypts, then hands
        // the data to the inner one, which reads Kotlin classes by reflection.
        val envelopeMoshi = Moshi.Builder().add(MoshiResultTypeAdapterFactory(envelopeHandler, apiAes, moshi)).build()
        // mIsFormal is read when the service is built, choosing the formal or test URL; services
        // built earlier keep the URL they got.
        return Retrofit.Builder()
            .baseUrl(net.AppConfig.serverUrl(if (mIsFormal) formal else test))
            .client(client)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(envelopeMoshi))
            .build().create(service)
    }

    companion object {
        @JvmStatic
        var mIsFormal = true
        var requiredInfo: NetworkRequiredInfo? = null

        @JvmStatic
        fun init(requiredInfo: NetworkRequiredInfo) {
            this.requiredInfo = requiredInfo
        }
    }
}
