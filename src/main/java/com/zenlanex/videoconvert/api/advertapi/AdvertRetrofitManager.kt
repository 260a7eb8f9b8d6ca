package com.zenlanex.videoconvert.api.advertapi

import com.zenlanex.videoconvert.AppBuildConfig
import com.zenlanex.videoconvert.model.davertdata.AdvertAppSet
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface AdvertApiRequest {
    /** The app set of a package and channel: pay channel, ad switches, service chat, ICP record. */
    @POST("appset/getAppSet")
    fun getAppSet(@Body params: HashMap<String, Any>): Call<AdvertAppSet>
}

/** Retrofit of the app-set API on the app server. */
object AdvertRetrofitManager {
    fun getApiRequest(): AdvertApiRequest = Retrofit.Builder()
        .baseUrl(net.AppConfig.serverUrl(AppBuildConfig.BASE_URL + "/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(AdvertApiRequest::class.java)
}
