/*
 * Supplies environment settings to BaseNetworkApi: production and test base URLs, an AES key
 * chosen by mIsFormal, the JSON envelope layout, and an OkHttp interceptor. The envelope tells the
 * Moshi adapter factory to read the status from "status" and the error text from "msg". It takes
 * the payload from "data". Each getter builds a new object every time it is read.
 */
package com.sollalor.network

import com.sollalor.network.apiresponse.MoshiResultTypeAdapterFactory
import com.sollalor.network.base.BaseNetworkApi
import com.sollalor.network.utils.TecentUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

object NetWork:BaseNetworkApi(){
    override val formal: String
        get() = "http://tool.service.example/"
    override val test: String
        get() = "http://dev1.service.example/"
    override val apiAes: String
        get() {
            if (mIsFormal) {
                return "YOUR_API_AES_KEY"
            } else {
                return "YOUR_API_AES_KEY"
            }
        }
    override val envelopeHandler: MoshiResultTypeAdapterFactory.Envelope?
        get() {
            return object : MoshiResultTypeAdapterFactory.Envelope {
                override val statusCodeKey: String
                    get() = "status"

                /**
                 * Only exactly 200 counts as success, so 201 or any other code goes down the error
                 * path with the "msg" text.
                 */
                override fun doesStatusCodeIndicateSuccess(statusCode: Int): Boolean {
                    return statusCode == 200
                }

                override val errorMessageKey: String
                    get() = "msg"

                override val dataKey: String
                    get() = "data"
            }
        }
    override val interceptor: Interceptor?
        get() {
            return object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    TecentUtil.getTimeStr()
                    // Copies the request without changes before passing it down the chain.
                    val request = chain.request()
                            .newBuilder()
                            .build()

                    // The response from the rest of the chain is returned as is.
                    val proceed = chain.proceed(request)
                    return proceed
                }
            }
        }

}
