package auth

import android.app.Activity
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.zenlanex.videoconvert.until.LiveBusEvents
import org.json.JSONObject

/**
 * Sign-in through Tencent's two apps for LoginActivity. login() asks WeChat for a sign-in (its
 * answer comes to wxapi.WXEntryActivity); logout() drops the kept QQ session and signs in to QQ
 * afresh, its answer coming to listener(). Accounts and failures are posted on LiveBusEvents'
 * login channels.
 */
class TencentAuthHelper(private val activity: Activity) {

    companion object {
        // The app's keys on the two open platforms: blank, as the app gives none.
        const val QQ_APP_ID = ""
        const val WX_APP_ID = ""
        const val WX_SECRET = ""
    }

    private val tencent = Tencent.createInstance(QQ_APP_ID, activity.applicationContext)

    fun login() {
        val api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            LiveBusEvents.loginWxFailLiveData.postValue("您还未安装微信客户端")
            return
        }
        api.registerApp(WX_APP_ID)
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login"
        })
    }

    fun logout() {
        tencent.logout(activity)
        tencent.login(activity, "all", listener())
    }

    /** The QQ login's answer: the session kept, then the profile read for the account. */
    fun listener(): IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            val json = response as JSONObject
            tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"))
            tencent.setOpenId(json.optString("openid"))
            UserInfo(activity, tencent.qqToken).getUserInfo(object : IUiListener {
                override fun onComplete(response: Any?) {
                    val user = response as JSONObject
                    LiveBusEvents.loginQQSuccessLiveData.postValue(
                        BinderUserData(user.optString("nickname"), user.optString("figureurl_qq_2"), tencent.openId)
                    )
                }

                override fun onError(error: UiError) = fail(error.errorMessage)

                override fun onCancel() = fail("已取消")
            })
        }

        override fun onError(error: UiError) = fail(error.errorMessage)

        override fun onCancel() = fail("已取消")
    }

    private fun fail(message: String?) {
        LiveBusEvents.loginQQFailLiveData.postValue("QQ登录失败：$message")
    }
}
