/*
 * Keeps the current advert configuration in memory and builds a contact page URL from it and from
 * the user data in UserSettings. Set advertAppSet first, as saveAdvertAppSet does; until then
 * buildContactUrl returns an empty string. saveAdvertAppSet also stores the configuration as JSON
 * and copies its pay channel into UserSettings. A guest id is created once and kept in
 * UserSettings.newUserid, so later calls reuse it.
 */
package com.zenlanex.videoconvert.until

import android.net.Uri
import com.google.gson.Gson
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.getAppContext
import com.valrotia.base.util.ignore
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.model.davertdata.AdvertAppSet

object AdvertManager {
    const val linkPageUrl1 = "http://www.vendor.example/195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html"
    const val linkPageUrl2 = "http://www.vendor.example/665c04e9-3316-4085-a924-f4a9104b4df5.html"
    const val linkPageUrl3 = "http://www.vendor.example/fa37166f-7e20-4cdc-a471-a77396bfd8c7.html"
    const val linkPageUrl4 = "http://www.vendor.example/b183c820-1aee-41f2-a8b1-604b9a499d47.html"
    const val linkPageUrl5 = "http://www.vendor.example/2def7279-c5e1-4f5d-a1cc-0bc76e7653ff.html"

    var advertAppSet: AdvertAppSet? = null
    var adIndex = -1
    var adEnabled: Boolean = true

    /**
     * Reads server and custom fields from advertAppSet and user fields from UserSettings, then
     * joins them into one query string.
     */
    fun buildContactUrl(): String {
        advertAppSet?.apply {
            val serverUrl = custom_url
            ignore("serverUrl:$serverUrl")
            val app_name =
                getAppContext().resources.getString(R.string.app_name)
            var user_id = UserSettings.userid
            val device_id = UserSettings.userDeviceId
            if (UserSettings.isLoggedIn) {
                // A logged-in user's id is copied to newUserid, so a later guest call reads that
                // same id.
                UserSettings.newUserid = user_id
            } else {
                // Guests get a stored id, created from the current time when missing
                user_id = UserSettings.newUserid
                // The literal text "null" counts as missing, the same as an empty id.
                if (user_id == "null" || user_id.isEmpty()) {
                    user_id = System.currentTimeMillis().toString()
                }
                UserSettings.newUserid = user_id
            }
            var avatar = "https://resource.chat-service.example/chat/imgs/ic_yonghu.png"
            var nickname = "游客"
            // Guests keep the default avatar and nickname. Logged-in users send their own, and
            // user_id is read from userid again.
            if (UserSettings.isLoggedIn) {
                user_id = UserSettings.userid
                avatar = UserSettings.userImgUrl
                nickname = UserSettings.userName
            }

            val android_req_permission = "1"

            // The query values are URL-encoded, and custom_img repeats custom_id.
            val getContactUrl = "$serverUrl?user_id=${encodeQueryValue(user_id)}&device_id=${encodeQueryValue(device_id)}&avatar=${encodeQueryValue(avatar)}&nickname=${encodeQueryValue(nickname)}&package_name=com.zenlanex.videoconvert&custom_id=${encodeQueryValue(custom_id)}&custom_nickname=${encodeQueryValue(custom_nickname)}&custom_avatar=${encodeQueryValue(custom_avatar)}" +
                    "&app_name=${encodeQueryValue(app_name)}&app_version=3.0.0&custom_img=${encodeQueryValue(custom_id)}&android_req_permission=$android_req_permission"
            ignore("getContactUrl:$getContactUrl")
            return getContactUrl
        }
        // With no advertAppSet there is no server URL, so callers get an empty string and never
        // null.
        return ""
    }

    /**
     * Uri.encode percent-encodes reserved characters, so "a b&c" becomes "a%20b%26c". A null value
     * is sent as the text "null".
     */
    private fun encodeQueryValue(value: Any?): String =
        Uri.encode(value.toString())

    /**
     * The in-memory set, the stored JSON and isPayType are updated together, so they stay in step.
     */
    fun saveAdvertAppSet(appSet: AdvertAppSet) {
        ignore("setAdvertAppSet:$appSet")
        advertAppSet = appSet
        UserSettings.dataAdvertAppSet = Gson().toJson(advertAppSet).toString()
        UserSettings.isPayType = appSet.F_PayChannel
    }
}
