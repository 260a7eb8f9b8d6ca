/*
 * Drives the launch screen through privacy consent, service start-up, ad configuration and the
 * splash advert, and ends in MainActivity. On a first run initData shows the consent dialog and
 * services start from its callback. Later runs start services from onStart, and wasStopped keeps a
 * return to this screen from repeating that. Services lead to loadAppConfig, then fetchAdverts,
 * then onAdvertsLoaded, and each failure branch in that chain opens MainActivity. requestAppInfo
 * runs on every onStart, apart from that chain, to refresh user info, switches and the stored app
 * set.
 */
package com.zenlanex.videoconvert.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import callback.ApiCallback
import callback.SplashAdListener
import cn.vellavex.store.AppStore
import cn.vellavex.ttlib.AdEventTracker
import cn.vellavex.ttlib.helper.AdvertManager
import cn.vellavex.ttlib.http.base.BaseModel
import cn.vellavex.ttlib.http.model.AdvertModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrotia.base.RootApp
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.getAppContext
import com.valrotia.base.util.ignore
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.api.advertapi.AdvRequsetCallBack
import com.zenlanex.videoconvert.api.advertapi.AdvertRetrofitManager
import com.zenlanex.videoconvert.databinding.ActivitySplashBinding
import com.zenlanex.videoconvert.dialog.my.SplashDialog
import com.zenlanex.videoconvert.dialog.my.ViewAgreementDialog
import com.zenlanex.videoconvert.model.davertdata.AdvertAppSet
import com.zenlanex.videoconvert.until.AdvertManager as AppSetHolder
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.DebugLog
import model.FreeTimeModel
import org.litepal.LitePal
import sdk.SdkInitializer
import java.util.Locale

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * This is set in onStop and never cleared. It stops a later onStart from running
     * initAppServices again, and together with adDismissed it lets onResume move on.
     */
    private var wasStopped = false
    /**
     * Only showAdvert2 updates this flag. showOpenAd ignores the dismissal callback, so on that
     * path the flag stays false.
     */
    private var adDismissed = false
    override fun getLayoutId() = R.layout.activity_splash
    override fun initData() {
        // isFirstFlag becomes true once consent is accepted, so the dialog appears only while it
        // has not been.
        if (!UserSettings.isFirstFlag()) {
            showSplashDialog()
        }
    }

    /**
     * This runs only when the fetched advert list contains an entry with location "open".
     */
    private fun checkAdOrStart() {
        if (isAdFree()) {
            openMainActivity()
        } else {
            showAdvert2()
        }
    }

    override fun onResume() {
        // If the activity was stopped while the splash ad ran and the ad reported dismissal,
        // returning here opens the main screen instead of waiting for onAdClosed.
        if (wasStopped && adDismissed) {
            openMainActivity()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The flag is only set after the privacy dialog is accepted. On a first run, services
        // start from the dialog callback instead of here. initAppServices fetches the adverts
        // (through loadAppConfig) or opens the main screen when offline.
        if (UserSettings.isFirstFlag() && !wasStopped) {
            initAppServices()
        }
        // This runs on every onStart, including before consent and on each return from the
        // background.
        requestAppInfo()
    }

    private fun requestAppInfo() {
        ignore("getInfo")
        if (UserSettings.isLoggedIn) {
            // Each request runs in a new IO coroutine scope not bound to the activity lifecycle,
            // and its callback object has an empty body.
            CoroutineScope(Dispatchers.IO).launch {
                UserHttpApiTool.info(GetInfoCallback)
            }
        } else {
            UserHttpApiTool.resetLoginState()
        }
        CoroutineScope(Dispatchers.IO).launch {
            UserHttpApiTool.isSwitch(GetAppConfigCallback)
        }
        // 请求应用配置
        val params = HashMap<String, Any>()
        // The request carries code 0 and the JsonObject itself under stringEntity, and IsAgree is
        // always sent as 0 here.
        params["code"] = 0
        val jsonObject = JsonObject()
        jsonObject.addProperty("F_Package", "com.zenlanex.videoconvert")
        jsonObject.addProperty("F_Channel", "xiaomi")
        jsonObject.addProperty("F_VersionCode", 300)
        jsonObject.addProperty("IsAgree", 0)
        var brand = Build.MANUFACTURER
        // The brand is lowercased with Locale.ROOT so the result does not change with the device
        // language.
        brand = brand.lowercase(Locale.ROOT)
        jsonObject.addProperty("Brand", brand)
        jsonObject.toString()
        params["stringEntity"] = jsonObject
        // On success the returned set is stored through AppSetHolder; on failure the copy saved in
        // UserSettings is used instead.
        AdvertRetrofitManager.getApiRequest().getAppSet(params).enqueue(
            AdvRequsetCallBack<AdvertAppSet>().setCall(
                AppSetSuccessHandler, AppSetErrorHandler
            )
        )
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish keeps the splash screen off the back stack once MainActivity is started.
        finish()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    private fun fetchAdverts() {
        // The local advert table is cleared before the request, so after an error or an empty
        // response no adverts remain stored.
        LitePal.deleteAll(AdvertModel::class.java)
        AdEventTracker.fetchAllAds(this, object :
            ApiCallback<BaseModel<List<AdvertModel>>> {
            override fun onSuccess(model: BaseModel<List<AdvertModel>>?) {
                val dataList = model?.data
                // The method continues only for a successful, non-empty list. A null model, a
                // failure flag, or null or empty data all open the main screen instead.
                if (model != null && model.isSuccess() && dataList != null && dataList.isNotEmpty()) {
                    LitePal.saveAll(dataList)
                    for (advert in dataList) {
                        ignore("广告：$advert")
                    }
                    onAdvertsLoaded(dataList)
                } else {
                    ignore(model.toString())
                    ignore((model?.data == null).toString())
                    ignore((model?.isSuccess() != true).toString())
                    ignore("null")
                    openMainActivity()
                }
            }

            override fun onError(error: String) {
                ignore(error)
                openMainActivity()
            }
        })
    }

    private fun onAdvertsLoaded(list: List<AdvertModel>) {
        // This looks for any advert whose location is "open", and the safe call lets null entries
        // count as no match.
        val exist = list.any { it?.advert_location == "open" }
        // With no "open" entry the open splash ad loads at once, without the ad-free check. With
        // one, checkAdOrStart decides first.
        if (!exist) {
            showOpenAd()
        } else {
            checkAdOrStart()
        }
    }

    private fun showOpenAd() {
        // Nothing is loaded when binding is null.
        binding?.let { bd ->
            AdvertManager.getInstance().loadSplashAd(
                "open", this, bd.frameAd, true, false, 90F, object : SplashAdListener {
                    override fun onAdDismissed(dismissed: Boolean) {
                    }

                    override fun onAdClosed() {
                        openMainActivity()
                    }
                })
        }
    }

    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A device counts as connected only when an active network exists and reports isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    private fun initAppServices() {
        AppStore.initStore(this)
        AppStore.initStore(this)
        // Consent is recorded in AppStore before the SDKs are started.
        AppStore.setAgreed(getAppContext(), true)
        SdkInitializer.start()
        // When offline, the app skips the config and the adverts and goes straight to
        // MainActivity.
        if (isNetworkConnected()) {
            loadAppConfig()
        } else {
            openMainActivity()
        }
    }

    private fun showSplashDialog() {
        // Accepting saves the first flag before starting services, so later launches start them
        // from onStart; declining shows the full agreement.
        val dialog = SplashDialog {
            if (it) {
                UserSettings.setFirstFlag(true)
                initAppServices()
            } else {
                showAgreement()
            }
        }
        dialog.show(supportFragmentManager, "splash_dialog")
    }

    private fun showAgreement() {
        // Agreeing here returns to the consent dialog instead of starting services, and refusing
        // finishes the splash activity.
        val dialog1 = ViewAgreementDialog { agree ->
            if (agree) {
                showSplashDialog()
            } else {
                finish()
            }
        }
        dialog1.show(supportFragmentManager, "disDialog")
    }

    private fun showAdvert2() {
        DebugLog.debug("testOrder", "showAdvert()")
        val manager = AdvertManager.getInstance()
        manager.loadSplashAd(
            "open", this, binding?.frameAd, true, false, 90f, object : SplashAdListener {
                override fun onAdDismissed(dismissed: Boolean) {
                    // The value is kept for onResume, which handles the case where the activity
                    // was stopped while the ad was running.
                    adDismissed = dismissed
                }

                override fun onAdClosed() {
                    openMainActivity()
                }
            })
    }

    private fun loadAppConfig() {
        AdEventTracker.fetchFreeTime(this, object : ApiCallback<FreeTimeModel> {
            override fun onSuccess(model: FreeTimeModel?) {
                // A flag value of 0 turns the matching RootApp setting on, and any other value or
                // a null model turns it off. For example, adEnabledFlag 0 and adHiddenFlag 1 give
                // enabled true and hidden false.
                val enabledFlag = model?.adEnabledFlag()
                val hiddenFlag = model?.adHiddenFlag()
                RootApp.setAdEnabled(enabledFlag != null && enabledFlag == 0)
                RootApp.setAdHidden(hiddenFlag != null && hiddenFlag == 0)
                fetchAdverts()
            }

            override fun onError(error: String) {
                // An error leaves the current RootApp flags unchanged and still fetches the
                // adverts.
                fetchAdverts()
            }
        })
    }

    /**
     * Returns true only for a VIP user while ads are not enabled, so a non-VIP user is never
     * ad-free here and checkAdOrStart always shows the splash ad for them.
     */
    fun isAdFree(): Boolean {
        val isVip = UserSettings.isVip3()
        val isEnabled = RootApp.isAdEnabled()
        return isVip && !isEnabled
    }

    // 应用配置请求成功
    private object AppSetSuccessHandler : (AdvertAppSet) -> Unit {
        override fun invoke(p1: AdvertAppSet) {
            AppSetHolder.saveAdvertAppSet(p1)
            ignore("获取到服务")
        }
    }

    // 应用配置请求失败时使用本地保存的配置
    private object AppSetErrorHandler : (String) -> Unit {
        override fun invoke(p1: String) {
            ignore("获取空")
            val dataAdvertAppSet = UserSettings.getDataAdvertAppSet2()
            // When a stored copy exists, it is parsed with Gson and saved the same way as a fresh
            // response; otherwise the holder is left unchanged.
            if (dataAdvertAppSet != "") {
                val fromJson = Gson().fromJson(dataAdvertAppSet, AdvertAppSet::class.java)
                AppSetHolder.saveAdvertAppSet(fromJson)
            }
        }
    }

    private object GetInfoCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
        }
    }

    private object GetAppConfigCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
        }
    }
}
