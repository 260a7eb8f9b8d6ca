/*
 * Calls the app's network layers directly against the local server from BackendRule, without the
 * screens that normally drive them. It covers the feedback post through NetWork's service, the app
 * settings through AdvertRetrofitManager and AdvertManager, sign-in, info and quit through
 * UserHttpApiTool, the ad list through AdApi and the VIP goods through InfoViewModel. Suspend
 * calls run under runBlocking. Calls based on callbacks or observers are awaited with
 * backend.waitFor, which keeps idling the main looper so that results posted there get delivered.
 */
package com.zenlanex.videoconvert

import androidx.fragment.app.FragmentActivity
import api.AdApi
import cn.vellavex.ttlib.http.base.BaseModel
import cn.vellavex.ttlib.http.model.AdvertModel
import cn.vellavex.ttlib.http.retrofit.observer.RootObserver
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sollalor.network.NetWork
import com.sollalor.network.apiresponse.NetworkResponse
import com.sollalor.network.apiresponse.PublicMGsonConverterFactory
import com.sollalor.network.beans.NewBaseBean
import com.sollalor.network.beans.PublicVipData
import com.valrotia.base.util.UserSettings
import com.zenlanex.videoconvert.api.advertapi.AdvRequsetCallBack
import com.zenlanex.videoconvert.api.advertapi.AdvertRetrofitManager
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst
import com.zenlanex.videoconvert.api.publicapi.PublicApiRequest
import com.zenlanex.videoconvert.model.davertdata.AdvertAppSet
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.zenlanex.videoconvert.until.AdvertManager
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import com.zenlanex.videoconvert.viewmodel.InfoViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class NetworkBackendTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun feedbackSentByTheClientIsStored() {
        // as FanKuiActivity sends it
        val map = PublicApiConst.baseHaMap
        // Fills the keys the feedback request carries; getRequestBody turns the map into the body
        // that postOpinion sends.
        map["userId"] = 0
        map["userName"] = ""
        map["contact"] = "me@example.org"
        map["message"] = "Please add a loop mode"
        map["token"] = "1"
        map["withoutToken"] = "1"
        val res = runBlocking { NetWork.getService(PublicApiRequest::class.java).postOpinion(PublicApiConst.getRequestBody(map)) }
        // A Success reply echoes the message in its body; any other NetworkResponse case makes the
        // cast fail the test.
        assertEquals("Please add a loop mode", (res as NetworkResponse.Success).body.message)
        val stored = backend.server.leavingMessages().single()
        assertEquals("Please add a loop mode", stored["message"])
        assertEquals("me@example.org", stored["contact"])
    }

    private fun requestAppSet(): String? {
        // as SplashActivity.requestAppInfo asks for it
        val entity = JsonObject()
        entity.addProperty("F_Package", "com.zenlanex.videoconvert")
        entity.addProperty("F_Channel", "xiaomi")
        val params = hashMapOf<String, Any>("code" to 0, "stringEntity" to entity)
        var error: String? = null
        var done = false
        // The first lambda stores the settings and the second records the error text; each sets
        // done so that waitFor returns, and a null error means success.
        AdvertRetrofitManager.getApiRequest().getAppSet(params).enqueue(AdvRequsetCallBack<AdvertAppSet>().setCall(
            { AdvertManager.saveAdvertAppSet(it); done = true }, { error = it; done = true }))
        backend.waitFor { done }
        return error
    }

    @Test
    fun appSetFillsTheHolderAndAFailureFallsBackToTheSavedJson() {
        assertEquals(null, requestAppSet())
        val set = AdvertManager.advertAppSet!!
        assertEquals("3", set.F_PayChannel)
        AdvertManager.advertAppSet = null
        // With the server stopped the same request yields an error; the fallback then rebuilds the
        // settings from the JSON kept in UserSettings, which must equal the set received before.
        backend.server.stop()
        assertTrue(requestAppSet() != null)
        // SplashActivity's AppSetErrorHandler
        AdvertManager.saveAdvertAppSet(Gson().fromJson(UserSettings.getDataAdvertAppSet2(), AdvertAppSet::class.java))
        assertEquals(set, AdvertManager.advertAppSet)
    }

    @Test
    fun signInMakesNoVipAndAnErrorStatusReachesTheErrorPath() {
        var ok = false
        runBlocking { UserHttpApiTool.binder(BinderUserData("Ann", "", "openid-1"), true) { ok = it } }
        // A fresh sign-in succeeds but grants no VIP.
        assertTrue(ok)
        assertFalse(UserSettings.isVip3())
        runBlocking { UserHttpApiTool.info { ok = it } }
        assertTrue(ok)
        runBlocking { UserHttpApiTool.quit { ok = it } }
        assertTrue(ok)
        // the token is gone: the server answers status 401
        runBlocking { UserHttpApiTool.info { ok = it } }
        assertFalse(ok)
    }

    @Test
    fun adListComesFromTheAppServerThroughAdApi() {
        // RootObserver is built with an activity, so a bare FragmentActivity is created for it.
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var ads: List<AdvertModel>? = null
        AdApi.fetchAllAds(object : RootObserver<BaseModel<List<AdvertModel>>>(owner) {
            override fun onNext(t: BaseModel<List<AdvertModel>>) { ads = t.data }
        })
        backend.waitFor { ads != null }
        // The three ad placements arrive in the server's order.
        assertEquals(listOf("open", "mainadmulti", "neirong5"), ads!!.map { it.advert_location })
    }

    @Test
    fun vipGoodsListArrivesDecrypted() {
        val model = InfoViewModel()
        // loadVipGoods fills goodsList asynchronously, so the test waits for a non-null value
        // before reading the titles.
        model.loadVipGoods()
        backend.waitFor { model.goodsList.value != null }
        assertEquals(listOf("Month", "Year"), model.goodsList.value!!.map { it.title })
        // an error reply has no data: its status and message come through
        val type = object : TypeToken<NewBaseBean<List<PublicVipData>>>() {}.type
        // The converter is built directly and given a hand-written error body, so no request is
        // made; the Retrofit instance is only there to fill the argument.
        val reply = PublicMGsonConverterFactory.create(true).responseBodyConverter(type, arrayOf(), Retrofit.Builder().baseUrl(backend.server.url()).build())!!
            .convert("{\"status\":401,\"msg\":\"not signed in\"}".toResponseBody()) as NewBaseBean<*>
        assertEquals(401, reply.status)
        assertEquals("not signed in", reply.msg)
    }
}
