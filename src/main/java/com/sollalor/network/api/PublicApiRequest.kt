/*
 * Declares a POST endpoint that sends a caller-built request body and decodes a NewBaseBean
 * wrapping a list of PublicVipData.
 */
package com.sollalor.network.api

import com.sollalor.network.beans.NewBaseBean
import com.sollalor.network.beans.PublicVipData
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PublicApiRequest {


    /**
     * 获取会员商品
     */
    @POST( "commonpay/goods/getVipGoods")
    fun getVipGoods(@Body body: RequestBody): Call<NewBaseBean<List<PublicVipData>>>
}
