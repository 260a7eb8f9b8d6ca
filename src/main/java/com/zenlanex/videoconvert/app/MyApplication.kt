package com.zenlanex.videoconvert.app

import cn.vellavex.ttlib.http.model.AdvertModel
import cn.vellavex.ttlib.init.InitConfig
import com.valrotia.base.BaseApplication
import com.valrotia.base.RootApp
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.isDateInFuture
import com.zenlanex.videoconvert.model.AudioTransModel
import com.zenlanex.videoconvert.model.AudioUrl
import com.zenlanex.videoconvert.model.MarkInfo
import com.zenlanex.videoconvert.model.MeetingModel
import com.zenlanex.videoconvert.model.RecorderInfo
import com.zenlanex.videoconvert.model.TranslateInfo
import com.zenlanex.videoconvert.model.WordModel
import com.zenlanex.videoconvert.ui.SplashActivity
import com.zenlanex.videoconvert.wxapi.WXEntryActivity
import com.zenlanex.videoconvert.wxapi.WXPayEntryActivity
import com.zenlanex.videoconvert.word.HintWordSeeder
import com.sollalor.network.base.BaseNetworkApi
import config.AppConfig
import db.DatabaseManager
import network.NetworkRequiredInfo

class MyApplication : BaseApplication() {

    companion object {
        const val firstToken = ""
        const val secondToken = ""
        const val thirdToken = ""
        const val fourthToken = ""
        const val fifthToken = ""

        val sharedKey: String = ""

        val sharedIv: String = ""
    }

    override fun initTtLib() {
        InitConfig.setupConfig(this, "", "", "", 300, "")


    }


    override fun isShowAd(): Boolean {
        return UserSettings.isVip3() && !RootApp.isAdHidden()
    }

    override fun initEncryption() {


    }

    override fun initAdFreeActivities() {
        adFreeActivities.add(SplashActivity::class.java.name)
        adFreeActivities.add(WXPayEntryActivity::class.java.name)
        adFreeActivities.add(WXEntryActivity::class.java.name)
        adFreeActivities.add("com.tencent.connect.common.AssistActivity")



    }


    override fun onCreate() {
        super.onCreate()

        BaseNetworkApi.init(NetworkRequiredInfo(this))


        //判断是否是vip
        UserSettings.setVip(UserSettings.getOutTimeVip2().isDateInFuture())


        HintWordSeeder.seedHintWords(this)

        net.AppConfig.setTestMode(false)

    }


    override fun initDatabase() {
        AppConfig.browserBaseUrl = "http://browser.example:8080"
        val classList = arrayListOf<String>()
        classList.add(AudioUrl::class.java.name)
        classList.add(RecorderInfo::class.java.name)
        classList.add(MarkInfo::class.java.name)
        classList.add(AudioTransModel::class.java.name)
        classList.add(MeetingModel::class.java.name)
        classList.add(WordModel::class.java.name)
        classList.add(TranslateInfo::class.java.name)
        classList.add(AdvertModel::class.java.name)


        DatabaseManager.init(this, "clips", 2, classList)
    }


    override fun initServer() {
    }

}
