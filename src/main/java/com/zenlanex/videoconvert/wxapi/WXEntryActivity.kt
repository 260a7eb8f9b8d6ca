/*
 * Receives WeChat's answer to an authorization request. On success it trades the returned code for
 * an access token and then for the user's profile, off the main thread. The outcome reaches
 * listeners only through LiveBusEvents: a BinderUserData on the success channel, or a message text
 * on the failure channel. The activity shows nothing itself; it hands its intent to the WeChat API
 * and finishes at once.
 */
package com.zenlanex.videoconvert.wxapi

import android.app.Activity
import android.os.Bundle
import auth.TencentAuthHelper
import com.sollalor.network.LoginManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.zenlanex.videoconvert.until.LiveBusEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.AppConfig
import org.json.JSONObject

/**
 * WeChat's answer to the sign-in TencentAuthHelper.login() asked for: the code is traded for the
 * account (LoginManager's access_token, then userinfo), posted on LiveBusEvents' WeChat login
 * channels as a BinderUserData, or the failure as text.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent passes the decoded answer to this handler's onResp.
        WXAPIFactory.createWXAPI(this, TencentAuthHelper.WX_APP_ID).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp) return
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            LiveBusEvents.loginWxFailLiveData.postValue(
                if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) "已取消微信登录" else "微信登录失败"
            )
            return
        }
        val code = resp.code
        // Both requests use blocking execute calls, so they run on the IO dispatcher; postValue
        // works from that thread.
        CoroutineScope(Dispatchers.IO).launch {
            // Any failure, such as a network error, a null body, or a missing access_token, openid
            // or nickname, ends in the generic failure message.
            runCatching {
                val token = JSONObject(
                    LoginManager.getApiRequest(AppConfig.serverUrl("https://api.weixin.qq.com/sns/oauth2/"))
                        .getWxToken(TencentAuthHelper.WX_APP_ID, TencentAuthHelper.WX_SECRET, code, "authorization_code")
                        .execute().body()!!.string()
                )
                val user = JSONObject(
                    LoginManager.getApiRequest(AppConfig.serverUrl("https://api.weixin.qq.com/sns/"))
                        .getWxUserData(token.getString("access_token"), token.getString("openid"))
                        .execute().body()!!.string()
                )
                // optString turns a missing headimgurl into an empty string, while nickname and
                // openid are required.
                BinderUserData(user.getString("nickname"), user.optString("headimgurl"), user.getString("openid"))
            }.onSuccess { LiveBusEvents.loginWxSuccessLiveData.postValue(it) }
                .onFailure { LiveBusEvents.loginWxFailLiveData.postValue("微信登录失败") }
        }
    }
}
