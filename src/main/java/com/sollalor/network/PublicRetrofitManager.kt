/*
 * Creates a PublicApiRequest client whose base URL follows the global mIsFormal switch between
 * NetWork's production and test hosts.
 */
package com.sollalor.network

import com.sollalor.network.api.PublicApiRequest
import com.sollalor.network.apiresponse.PublicMGsonConverterFactory
import com.sollalor.network.base.BaseNetworkApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object PublicRetrofitManager {

    fun getApiRequest(apc_type: Boolean = true): PublicApiRequest {


        return Retrofit.Builder().apply {
            // The chosen host goes through net.AppConfig.serverUrl before Retrofit uses it.
            baseUrl(net.AppConfig.serverUrl(if (BaseNetworkApi.mIsFormal) NetWork.formal else NetWork.test))
            // Scalars is registered first so that String bodies skip the Gson-based factory.
            // apc_type configures that converter.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(PublicMGsonConverterFactory.create(apc_type))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }.build().create(PublicApiRequest::class.java)
    }

}
