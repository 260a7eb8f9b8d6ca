/*
 * Declares Retrofit GET endpoints that exchange an authorization code for an access token and
 * fetch user info, each returning the raw response body.
 */
package com.sollalor.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiRequest {

    @GET("access_token")
    fun getWxToken(@Query("appid") appid: String,
                   @Query("secret") secret: String,
                   @Query("code") code: String,
                   @Query("grant_type") grant_type: String): Call<ResponseBody>

    @GET("userinfo")
    fun getWxUserData(@Query("access_token")access_token: String,
                      @Query("openid")openid: String): Call<ResponseBody>
}
