/*
 * Hosts the four-tab main screen and runs its start-up work from initData. The navigation bar is
 * wired to the parallel title, icon and fragment arrays. Tab taps publish the chosen fragment's
 * class string through FragmentNameBus. After that, the multi and banner adverts load, the VIP
 * offer dialog opens, and the server is asked whether the privacy policy changed. Both ad loaders
 * check shouldShowAds and return early when it is true. The policy check can reopen the consent
 * dialog, and declining it closes the activity.
 */
package com.zenlanex.videoconvert.ui

import android.graphics.Color
import android.view.View
import api.AdApi
import cn.vellavex.store.AppStore
import cn.vellavex.ttlib.helper.AdvertManager
import cn.vellavex.ttlib.http.base.BaseModel
import cn.vellavex.ttlib.http.retrofit.observer.RootObserver
import com.valrotia.base.RootApp
import com.valrotia.base.util.EasyNavigationBar
import com.valrotia.base.util.UserSettings
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityMainBinding
import com.zenlanex.videoconvert.dialog.MainVipOpenDialog
import com.zenlanex.videoconvert.dialog.my.SplashDialog
import com.zenlanex.videoconvert.fragment.FloatFragment
import com.zenlanex.videoconvert.fragment.HomeAudioFragment
import com.zenlanex.videoconvert.fragment.MyOpusFragment
import com.zenlanex.videoconvert.fragment.ToolFragment
import com.zenlanex.videoconvert.ui.my.VipActivity
import com.zenlanex.videoconvert.until.FragmentNameBus
import logging.DebugLog
import model.PolicyUpdateModel

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**导航的文字 */
    private val tabTitles = arrayOf("首页", "提词器", "特色工具", "我的作品")

    /**导航选中时的图标 */
    private val selectedTabIcons =
        arrayOf(R.mipmap.tab_icon_user_pre, R.mipmap.tab_icon_tici_pre, R.mipmap.tab_icon_gongju_pre, R.mipmap.tab_icon_zuopin_pre)

    /**导航未选中时的图标 */
    private val tabIcons =
        arrayOf(R.mipmap.tab_icon_user, R.mipmap.tab_icon_tici, R.mipmap.tab_icon_gongju, R.mipmap.tab_icon_zuopin)

    /**分别对应导航的Fragment */
    private val tabFragments = arrayOf(HomeAudioFragment(), FloatFragment(), ToolFragment(), MyOpusFragment())
    override fun getLayoutId(): Int = R.layout.activity_main
    override fun initData() {
        // The four arrays are handed over in matching order and must stay equally long and
        // index-aligned, because the tab listener below maps a position straight into
        // tabFragments; for example, position 2 posts ToolFragment's class string.
        binding?.navBar?.S0(tabTitles.toList())?.r0(selectedTabIcons.toList())?.x0(tabIcons.toList())?.S(tabFragments.toList())
            ?.T(supportFragmentManager)?.z(true)?.s0(Color.parseColor("#A9A9A9"))?.C0(Color.parseColor("#333333"))?.u()
        // Both callbacks of this listener return false, and only b reacts to the tapped position,
        // by posting to FragmentNameBus.
        binding?.navBar?.K0(object : EasyNavigationBar.m_2 {
            override fun b(view: View?, position: Int): Boolean {
                // Posts a class string such as "class
                // com.zenlanex.videoconvert.fragment.ToolFragment", because Class.toString() adds the
                // "class " prefix. Listeners must compare against that exact form.
                FragmentNameBus.fragmentNameLiveData.postValue(tabFragments[position].javaClass.toString())
                return false
            }

            override fun a(view: View?, position: Int): Boolean {
                return false
            }
        })
        // 加载广告
        loadMultiAd()
        loadBannerAd()
        // 开通VIP弹窗
        showVipOpenDialog()
        // 检测隐私政策更新
        checkPolicyUpdate2()

    }

    // 检测隐私协议
    private fun checkPolicyUpdate2() {
        AdApi.fetchPolicyUpdate(object : RootObserver<BaseModel<PolicyUpdateModel>>(this) {
            override fun onNext(policyModelBaseModel: BaseModel<PolicyUpdateModel>) {
                // Nothing happens unless the response passes BaseModel.isOk, data is non-null and
                // its status equals 1.
                if (BaseModel.isOk(policyModelBaseModel)) {
                    val dataModel = policyModelBaseModel.data
                    if (dataModel != null && dataModel.status == 1) {
                        // The server timestamp is multiplied by 1000 before it is compared with
                        // the stored first-use time; for example, 5 becomes 5000.
                        val timStamp = dataModel.timestamp * 1000
                        val firstTime = AppStore.getFirstUseTime(this@MainActivity)
                        val times = AppStore.getUseTimes(this@MainActivity)
                        DebugLog.log("main", "checkPolicyUpdate()     timStamp = $timStamp")
                        DebugLog.log("main", "checkPolicyUpdate() firstUseTime = $firstTime")
                        DebugLog.log("main", "checkPolicyUpdate()        times = $times")
                        // The dialog needs both conditions: first use came before the scaled
                        // timestamp, and the app has been used more than once, so with times of 0
                        // or 1 it is skipped. The timestamp is stored right after the dialog is
                        // shown, whatever the user later answers.
                        if ((firstTime < timStamp) && times > 1) {
                            showSplashDialogWithExit()
                            AppStore.setPolicyTimestamp(this@MainActivity, timStamp)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    private fun showVipOpenDialog() {
        // This dialog is shown on every initData call with no VIP check in this code, and its
        // callback opens VipActivity.
        val dialog = MainVipOpenDialog() {
            launch(VipActivity::class.java)
        }
        dialog.show(supportFragmentManager, "vip")
    }

    private fun loadMultiAd() {
        // Loading is skipped when shouldShowAds is true, which means a VIP user while RootApp
        // reports ads as not enabled.
        if (shouldShowAds()) {
            return
        }
        AdvertManager.getInstance().loadAdByName("mainadmulti", this)
    }

    private fun showSplashDialogWithExit() {
        // Declining closes MainActivity; agreeing only dismisses the dialog, and nothing further
        // runs here.
        val dialog = SplashDialog { isAgree -> if (!isAgree) finish() }
        dialog.show(supportFragmentManager, "splash_dialog")
    }

    private fun loadBannerAd() {
        if (shouldShowAds()) {
            return
        }
        val manager = AdvertManager.getInstance()
        // The banner goes into frameBanner, and when binding is null the container argument is
        // null.
        manager.loadBannerAdvert(this, binding?.frameBanner, null)
    }

    /**
     * Returns true only when the user is VIP and ads are not enabled. Callers skip loading in that
     * case, so a non-VIP user always loads both ads. It uses the same test as
     * SplashActivity.isAdFree.
     */
    private fun shouldShowAds(): Boolean {
        val isVip = UserSettings.isVip3()
        val isEnabled = RootApp.isAdEnabled()
        return isVip && !isEnabled
    }
}
