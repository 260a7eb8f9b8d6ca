/*
 * Declares the Retrofit endpoints for the account, feedback, package-status, VIP goods and
 * order-creation calls. Each method is a suspend POST that takes a ready-built RequestBody and
 * returns a NetworkResponse holding the parsed payload. The caller must build and encrypt the body
 * first, because nothing here adds parameters.
 */
package com.zenlanex.videoconvert.api.publicapi

import com.zenlanex.videoconvert.model.LoginData
import com.zenlanex.videoconvert.model.OpinionData
import com.zenlanex.videoconvert.model.PublicWxPayInfo
import com.sollalor.network.apiresponse.NetworkResponse
import com.sollalor.network.beans.PublicVipData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PublicApiRequest {
    ///1登陆
    @POST("commonpay/personal/login")
    suspend fun login(@Body requestBody: RequestBody): NetworkResponse<LoginData>

    ///2用户信息
    @POST("commonconfig/personal/info")
    suspend fun info(@Body requestBody: RequestBody): NetworkResponse<LoginData>

    ///3退出登录
    @POST("commonconfig/personal/quit")
    suspend fun quit(@Body requestBody: RequestBody): NetworkResponse<LoginData>

    ///4注销
    @POST("commonconfig/personal/cancel")
    suspend fun cancel(@Body requestBody: RequestBody): NetworkResponse<LoginData>

    @POST("commonconfig/common/addLeavingMessage")
    suspend fun postOpinion(@Body requestBody: RequestBody): NetworkResponse<OpinionData>


    /**
     * The packageStatus reply is parsed as a plain Boolean rather than a model object.
     */
    @POST("commonconfig/common/packageStatus")
    suspend fun getSwitch(@Body requestBody: RequestBody): NetworkResponse<Boolean>

    @POST("commonpay/goods/getVipGoods")
    suspend fun getVipGoods(@Body requestBody: RequestBody): NetworkResponse<List<PublicVipData>>

    /**
     * payWx and payAli post to the same createOrder path and differ only in the declared response
     * type. The reply to a given order request must therefore fit the type of the method that was
     * called: a PublicWxPayInfo object here, a String for payAli.
     */
    @POST("commonpay/pay/createOrder")
    suspend fun payWx(@Body requestBody: RequestBody): NetworkResponse<PublicWxPayInfo>

    @POST("commonpay/pay/createOrder")
    suspend fun payAli(@Body requestBody: RequestBody): NetworkResponse<String>
}
