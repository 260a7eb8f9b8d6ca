/*
 * Builds the JSON request bodies that the public API calls send. getBaseHaMap fills a fresh map
 * with device, version, channel and package fields, and callers can add their own keys to it.
 * getRequestBody turns that map into JSON, encrypts it with the key from getApiAes, and wraps the
 * result in an outer JSON object.
 */
package com.zenlanex.videoconvert.api.publicapi

import com.valrotia.base.util.UserSettings
import com.zenlanex.videoconvert.until.JsonUtils
import com.sollalor.network.aes.PublicAESEncrypUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object PublicApiConst {

    /** A new base map on each read, as getBaseHaMap() gives. */
    val baseHaMap: HashMap<String, Any>
        /**
         * The getter calls getBaseHaMap each time, so keys a caller adds never leak into later
         * requests.
         */
        @JvmName("baseHaMap") get() = getBaseHaMap()

    fun getBaseHaMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["deviceType"] = 2
        map["deviceId"] = UserSettings.getUserDeviceId2()
        map["version"] = ""
        map["channel"] = "BAIDU"
        map["packageName"] = "com.example.videoconvert"
        return map
    }

    fun getRequestBody(baseHaMap: HashMap<String, Any>): RequestBody {
        var queryBody = JsonUtils.toJson(baseHaMap)
        // Only the inner map is encrypted; the outer map below carries it as plain JSON beside
        // noAes and packageName.
        queryBody = PublicAESEncrypUtil.Encrypt(queryBody, getApiAes())
        // 最外层
        val map1: MutableMap<String, Any> = HashMap()
        // The non-null assertion throws NullPointerException if Encrypt returns null.
        map1["content"] = queryBody!!
        map1["noAes"] = 0
        map1["packageName"] = "com.example.videoconvert"
        val requestBody =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(map1)!!)
        return requestBody
    }

    fun getApiAes(): String {
        return ""
    }
}
