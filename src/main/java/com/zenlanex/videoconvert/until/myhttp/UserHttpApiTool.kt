/*
 * Keeps the locally stored user session in UserSettings in step with the account server. Each
 * suspend call builds a parameter map from PublicApiConst.getBaseHaMap() and turns it into a
 * request body. It sends that body through the PublicApiRequest service from NetWork and reports
 * only a Boolean to its callback. Successful login or info responses are written into UserSettings
 * by saveUserInfo, and successful quit or cancel responses reset it through clearUserInfo.
 * Non-success responses leave the session fields as they were, apart from isSwitch's switch flag
 * and binder's early name and avatar writes. Calls that send the token read it from UserSettings,
 * so they rely on an earlier login having stored one.
 */
package com.zenlanex.videoconvert.until.myhttp

import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.ignore
import com.valrotia.base.util.isDateInFuture
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst
import com.zenlanex.videoconvert.api.publicapi.PublicApiRequest
import com.zenlanex.videoconvert.model.LoginData
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.sollalor.network.NetWork
import com.sollalor.network.apiresponse.NetworkResponse

object UserHttpApiTool {

    /**
     * Puts every session field back to its logged-out value: token and user id become "0", user
     * type "-1", and name and avatar become empty. These are the same values resetLoginState
     * writes.
     */
    private fun clearUserInfo(data: LoginData) {
        UserSettings.setLoggedIn(false)
        UserSettings.setUserType("-1")
        UserSettings.setUserName("")
        UserSettings.setUserImgUrl("")
        UserSettings.setVip(false)
        UserSettings.setToken("0")
        UserSettings.setUserId("0")
    }

    private fun saveUserInfo(data: LoginData) {
        // The expiry is stored first, with null turned into an empty string, and the VIP flag is
        // then derived from UserSettings.getOutTimeVip2(). Name and avatar are not written here;
        // binder sets them before it logs in.
        UserSettings.outTimeVip = data.vipExpireDate?:""
        UserSettings.setLoggedIn(true)
        UserSettings.setVip(isDateInFuture(UserSettings.getOutTimeVip2()))
        UserSettings.setToken(data.token)
        UserSettings.setUserId(data.id.toString())
        UserSettings.setUserType(
            when (data.userType) {
                1 -> "mobile"
                2 -> "微信登录"
                3 -> "qq登录"
                else -> "未知"
            }
        )
    }


    suspend fun cancel(callback: (Boolean) -> Unit) {
        val api = PublicApiConst.getBaseHaMap()
        api["token"] = UserSettings.getToken2()

        // The server takes a list of ids, but only the signed-in user's id is sent, so the request
        // targets just that account.
        api.put("ids",listOf<String>(UserSettings.getUserId()));
        val service =
            NetWork.getService(PublicApiRequest::class.java)
        val rb = PublicApiConst.getRequestBody(api)
        when (val result = service.cancel(rb)) {
            is NetworkResponse.Success -> {
                // The local session is cleared only after the server accepts; every failure branch
                // keeps the user logged in locally.
                clearUserInfo(result.body)
                callback(true)
            }
            is NetworkResponse.ApiError -> {
                callback(false)
            }
            is NetworkResponse.NetworkError ->  {
                callback(false)
            }
            is NetworkResponse .UnknownError ->  {
                callback(false)
            }
            else -> {
                callback(false)
            }
        }
    }

    //用户信息
    suspend fun info(callback: (Boolean) -> Unit) {
        val api = PublicApiConst.getBaseHaMap()
        api["token"] = UserSettings.getToken2()
        api.put("userId",UserSettings.getUserId());
        val service =
            NetWork.getService(PublicApiRequest::class.java)
        val rb = PublicApiConst.getRequestBody(api)
        when (val result = service.info(rb)) {
            is NetworkResponse.Success -> {
                // A successful refresh overwrites token, id, type, expiry and VIP state with the
                // server's copy.
                saveUserInfo(result.body)
                callback(true)
            }
            is NetworkResponse.ApiError -> {
                callback(false)
            }
            is NetworkResponse.NetworkError -> {
                callback(false)
            }
            is NetworkResponse.UnknownError -> {
                callback(false)
            }
            else -> {
                callback(false)
            }
        }
    }

    //用户切换
    suspend fun isSwitch(callback: (Boolean) -> Unit) {
        val mapString = PublicApiConst.getBaseHaMap()
        mapString.put("code",300)

        val rb = PublicApiConst.getRequestBody(mapString)
        val service =
            NetWork.getService(PublicApiRequest::class.java)
        when (val result = service.getSwitch(rb)) {
            is NetworkResponse.Success -> {
                // If storing the returned flag throws, the stored flag falls back to false, yet
                // the callback still receives result.body, so the two can differ.
                kotlin.runCatching { UserSettings.setSwitchFlag(result.body) }.onFailure { UserSettings.setSwitchFlag(false) }
                callback(result.body)
            }
            is NetworkResponse.ApiError -> {
                // Every non-success outcome stores false, so a failed check turns the switch off
                // rather than keeping an earlier value.
                UserSettings.setSwitchFlag(false)
                callback(false)
            }
            is NetworkResponse.NetworkError -> {
                UserSettings.setSwitchFlag(false)
                callback(false)
            }
            is NetworkResponse.UnknownError -> {
                UserSettings.setSwitchFlag(false)

                callback(false)
            }
            else -> {
                UserSettings.setSwitchFlag(false)
                callback(false)
            }
        }
    }

    suspend fun quit(callback: (Boolean) -> Unit) {
        val api = PublicApiConst.getBaseHaMap()
     // Only the token identifies the session to end.
     api["token"] = UserSettings.getToken2()
        val rb = PublicApiConst.getRequestBody(api)
        val service =
            NetWork.getService(PublicApiRequest::class.java)

        when (val result = service.quit(rb)) {
            is NetworkResponse.Success -> {
                clearUserInfo(result.body)
                callback(true)
            }
            is NetworkResponse.ApiError -> {
                callback(false)
            }
            is NetworkResponse.NetworkError -> {
                callback(false)
            }
            is NetworkResponse.UnknownError -> {

                callback(false)
            }
            else -> {
                callback(false)
            }
        }
    }

    suspend fun binder(data: BinderUserData,isWx:Boolean, callback: (Boolean) -> Unit) {
        // Name and avatar are saved before the request, so they stay in UserSettings even when
        // login fails.
        UserSettings.setUserName(data.nickname)
        UserSettings.setUserImgUrl(data.avatar)
        val api = PublicApiConst.getBaseHaMap()
        // userId 0 and an empty mobile go with the third-party openid taken from data.account;
        // userType 2 or 3 matches the labels saveUserInfo assigns.
        api.put("userId",0);
        if(isWx){
            api.put("userType",2)
        }else{
            api.put("userType",3)
        }
        api.put("openid",data.account);
        api.put("mobile","");
        api.put("avatar",data.avatar);
        api.put("nickname",data.nickname);
        val rb = PublicApiConst.getRequestBody(api)
        val service =
            NetWork.getService(PublicApiRequest::class.java)

        when (val result = service.login(rb)) {
            is NetworkResponse.Success -> {
                saveUserInfo(result.body);
                callback(true)
            }
            is NetworkResponse.ApiError -> {
                // Each failure passes its error detail to ignore before reporting false.
                ignore("error:${result.body}")
                callback(false)
            }
            is NetworkResponse.NetworkError -> {
                ignore("error:${result.message}")
                callback(false)
            }
            is NetworkResponse.UnknownError -> {
                ignore("error:${result.error}")
                callback(false)
            }
            else -> {
                callback(false)
            }
        }
    }

    /**
     * A synchronous counterpart of clearUserInfo that makes no network call, writes the same
     * logged-out values and can be called from outside this object.
     */
    fun resetLoginState(){
        UserSettings.setLoggedIn(false)
        UserSettings.setVip(false)
        UserSettings.setToken("0")
        UserSettings.setUserId("0")
        UserSettings.setUserType("-1")
        UserSettings.setUserName("")
        UserSettings.setUserImgUrl("")
    }
}
