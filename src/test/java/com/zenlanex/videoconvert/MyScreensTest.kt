/*
 * Drives the account screens (feedback, profile page, customer service, about and login) under
 * Robolectric against the local server that BackendRule starts for each test. Tests build
 * activities, click through their bindings and read the outcome from toasts, the shadow's queue of
 * started intents, fragments looked up by tag and the messages the server stored. Network work
 * finishes asynchronously, so tests wait with backend.waitFor, which idles the main looper until a
 * condition holds. Login state lives in UserSettings and the app settings in
 * AdvertManager.advertAppSet, and tests set these directly before they build a screen.
 */
package com.zenlanex.videoconvert

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.valrotia.base.util.UserSettings
import com.zenlanex.videoconvert.dialog.FanKuiDialog
import com.zenlanex.videoconvert.dialog.my.CheHuiDialog
import com.zenlanex.videoconvert.dialog.my.ZhuXiaoDialog
import com.zenlanex.videoconvert.model.davertdata.AdvertAppSet
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.zenlanex.videoconvert.ui.my.AboutUsActivity
import com.zenlanex.videoconvert.ui.my.FanKuiActivity
import com.zenlanex.videoconvert.ui.my.KeFuActivity
import com.zenlanex.videoconvert.ui.my.LoginActivity
import com.zenlanex.videoconvert.ui.my.MyActivity
import com.zenlanex.videoconvert.ui.my.MyWebActivity
import com.zenlanex.videoconvert.ui.my.ServiceH5Activity
import com.zenlanex.videoconvert.until.AdvertManager
import com.zenlanex.videoconvert.until.LiveBusEvents
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyScreensTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun feedbackReachesTheServerOnARetryAfterAFailureAndAnEmptyOneIsRefused() {
        val activity = Robolectric.buildActivity(FanKuiActivity::class.java).setup().get()
        val binding = activity.binding!!
        // Empty content with a contact filled in must be refused before any request is sent, so
        // the server holds no message afterwards.
        binding.etContent.setText("")
        binding.etLianxi.setText("me@example.org")
        binding.tvFanKui.performClick()
        assertEquals("请输入完整信息！", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.leavingMessages().isEmpty())

        binding.etContent.setText("Please add a loop mode")
        // Nothing listens on port 1, so this submit fails. Resetting the property before the retry
        // works without rebuilding the activity, which shows the address is read at each send.
        System.setProperty("videoconvert.server", "http://127.0.0.1:1/")
        binding.tvFanKui.performClick()
        backend.waitFor { ShadowToast.getTextOfLatestToast() == "反馈失败，发生未知错误" }
        System.setProperty("videoconvert.server", backend.server.url())
        binding.tvFanKui.performClick()
        // Right after the retry click the failure toast is still the latest one: the request has
        // not completed synchronously.
        assertEquals("反馈失败，发生未知错误", ShadowToast.getTextOfLatestToast())
        // Success shows a dialog tagged fankui_dialog; waiting for it also waits for the server to
        // finish storing the message.
        backend.waitFor { activity.supportFragmentManager.findFragmentByTag("fankui_dialog") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fankui_dialog") is FanKuiDialog)
        // single() fails if the failed attempt or the refused empty submit also left a message, so
        // exactly one submission arrived.
        val stored = backend.server.leavingMessages().single()
        assertEquals("Please add a loop mode", stored["message"])
        assertEquals("me@example.org", stored["contact"])
    }

    @Test
    fun loggedOutHeaderAndEachMenuRowOpensItsScreen() {
        // No login state is set, so the page shows the guest header and hides the logout button.
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val binding = my.binding!!
        assertEquals("游客账户", binding.tvName.text.toString())
        assertEquals("点击头像登陆", binding.tvDetail.text.toString())
        assertEquals(View.INVISIBLE, binding.tvTuiLogin.visibility)
        // The avatar and the VIP icon each start an activity; with the five rows clicked below,
        // that makes seven intents.
        binding.ivTouXiang.performClick()
        binding.ivVipIcon.performClick()
        val list = binding.recyclerView
        // A RecyclerView creates no child views until it is measured and laid out; the 1080×1920
        // bounds make room for the six rows used here.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (0..4).forEach { list.getChildAt(it).performClick() }
        // The reversal means intents come off the shadow's queue newest first; reversed, the list
        // lines up with the click order.
        val opened = generateSequence { shadowOf(my).nextStartedActivity }.toList().reversed()
        assertEquals(
            listOf(LoginActivity::class.java.name, "com.zenlanex.videoconvert.ui.my.VipActivity",
                FanKuiActivity::class.java.name, KeFuActivity::class.java.name, AboutUsActivity::class.java.name,
                MyWebActivity::class.java.name, MyWebActivity::class.java.name),
            opened.map { it.component!!.className })
        // Rows five and six open the same web activity, and only their url extras tell them apart.
        assertTrue(opened[5].getStringExtra("url")!!.endsWith("195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html"))
        assertTrue(opened[6].getStringExtra("url")!!.endsWith("2def7279-c5e1-4f5d-a1cc-0bc76e7653ff.html"))
        // The sixth row shows a dialog fragment; fragment transactions commit on the looper, so it
        // is idled before the lookup by tag.
        list.getChildAt(5).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(my.supportFragmentManager.findFragmentByTag("che_hui") is CheHuiDialog)
    }

    /**
     * Signs in through the real binder call against the local server, so UserSettings holds a
     * logged-in non-VIP user before the page is built and read.
     */
    private fun loggedInMyPage(): MyActivity {
        runBlocking { UserHttpApiTool.binder(BinderUserData("Ann", "", "openid-1"), true) {} }
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        assertEquals("Ann", my.binding!!.tvName.text.toString())
        assertEquals("开通会员享特权", my.binding!!.tvDetail.text.toString())
        return my
    }

    @Test
    fun logoutAndAccountCancellationLeaveTheLoggedOutHeader() {
        var my = loggedInMyPage()
        my.binding!!.tvTuiLogin.performClick()
        backend.waitFor { my.binding!!.tvDetail.text.toString() == "点击头像登陆" }
        assertEquals("退出账号成功!", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSettings.isLoggedIn)

        // A new page is built because the first one already shows the logged-out header; this
        // round takes account deletion through its confirmation dialog.
        my = loggedInMyPage()
        my.binding!!.tvCheHui.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = my.supportFragmentManager.findFragmentByTag("zhu_xiao") as ZhuXiaoDialog
        dialog.binding!!.tvCheHui.performClick()
        backend.waitFor { my.binding!!.tvDetail.text.toString() == "点击头像登陆" }
        assertEquals("注销账号成功!", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSettings.isLoggedIn)
    }

    @Test
    fun vipLineShowsTheExpiryDateOrPermanent() {
        // Login and VIP state are written straight into UserSettings, with no server involved; the
        // page reads them when it is built.
        UserSettings.setLoggedIn(true)
        UserSettings.setVip(true)
        UserSettings.outTimeVip = "2030-01-01"
        val my = Robolectric.buildActivity(MyActivity::class.java).setup()
        assertEquals("会员期限：2030-01-01", my.get().binding!!.tvDetail.text.toString())
        UserSettings.outTimeVip = "9999-01-01"
        // Pausing and resuming makes the page read the expiry again; the second value is shown as
        // the permanent label instead of a date.
        my.pause().resume()
        assertEquals("会员期限：永久", my.get().binding!!.tvDetail.text.toString())
    }

    /**
     * Both links point at a closed loopback port; the tests only inspect which URLs are loaded,
     * never their responses.
     */
    private val appSet = Gson().fromJson(
        """{"custom_url":"http://127.0.0.1:1/chat","F_BeianCode":"ICP-1","F_BeianUrl":"http://127.0.0.1:1/icp"}""",
        AdvertAppSet::class.java)

    @Test
    fun customerServiceOpensTheAppSetsChatPage() {
        AdvertManager.advertAppSet = appSet
        val kefu = Robolectric.buildActivity(KeFuActivity::class.java).setup().get()
        kefu.binding!!.tvButton.performClick()
        val intent = shadowOf(kefu).nextStartedActivity
        assertEquals(ServiceH5Activity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(ServiceH5Activity::class.java, intent).setup().get()
        val url = shadowOf(page.findViewById<WebView>(R.id.wvAgreement)).lastLoadedUrl
        // Only the prefix is fixed: the page appends a user_id query parameter to the configured
        // chat address.
        assertTrue(url, url.startsWith("http://127.0.0.1:1/chat?user_id="))
    }

    @Test
    fun thePagesFileChooserGetsTheImagePickedInTheGallery() {
        AdvertManager.advertAppSet = appSet
        val app = RuntimeEnvironment.getApplication()
        // External storage is made available and all-files access is allowed before the page is
        // built; with both in place, the file request below is expected to start a system chooser.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val page = Robolectric.buildActivity(ServiceH5Activity::class.java).setup().get()
        val web = page.findViewById<WebView>(R.id.wvAgreement)
        var handed: Array<Uri>? = null
        // The lambda is the ValueCallback through which the page hands over the chosen files, and
        // it records them in handed; the params object describes a single-file image request.
        web.webChromeClient!!.onShowFileChooser(web, { handed = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        })
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // A RESULT_OK reply with the image uri as data must reach the callback as a one-element
        // array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), handed!!.toList())
    }

    @Test
    fun aboutShowsTheIcpNumberThatOpensItsPage() {
        AdvertManager.advertAppSet = appSet
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The label puts a fixed prefix before the configured ICP code and a trailing arrow after
        // it.
        assertEquals("ICP备案号:ICP-1 >", about.binding!!.tvICP.text.toString())
        about.binding!!.tvICP.performClick()
        val intent = shadowOf(about).nextStartedActivity
        val web = Robolectric.buildActivity(MyWebActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1:1/icp", shadowOf(web.binding!!.webView).lastLoadedUrl)
    }

    @Test
    fun loginWithoutTheAgreementTickIsRefused() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Reset after setup so that toasts shown while the page opened are not counted.
        ShadowToast.reset()
        login.binding!!.tvQQLogin.performClick()
        login.binding!!.tvWxLogin.performClick()
        // Each tap without the agreement tick shows the same refusal toast, two in total, and the
        // page stays open.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("请阅读并同意用户协议及隐私协议", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun anEventPostedBeforeTheLoginPageOpensIsNotReplayedToIt() {
        // LiveData keeps its latest value and gives it to a new observer. The zero count after the
        // page opens shows this earlier value is not shown, while a value posted afterwards is.
        LiveBusEvents.loginQQFailLiveData.postValue("QQ登录失败：旧")
        ShadowLooper.idleMainLooper()
        ShadowToast.reset()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(0, ShadowToast.shownToastCount())
        LiveBusEvents.loginQQFailLiveData.postValue("QQ登录失败：新")
        ShadowLooper.idleMainLooper()
        assertEquals("QQ登录失败：新", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachButtonReachesItsOwnLoginAndAFailedQqLoginLeavesTheUserLoggedOut() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement text is a Spanned whose first two characters carry a ClickableSpan;
        // calling onClick on it directly needs no text layout.
        val agreement = login.binding!!.isAgreement
        // the tick: a tap on "同意"
        (agreement.text as Spanned).getSpans(0, 2, ClickableSpan::class.java)[0].onClick(agreement)
        ShadowToast.reset()
        login.binding!!.tvQQLogin.performClick()
        ShadowLooper.idleMainLooper()
        // No client apps are installed under Robolectric, so each button fails with its own
        // message, which shows each reached its own login; the user stays logged out and the page
        // stays open.
        assertEquals("QQ登录失败：未安装QQ", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSettings.isLoggedIn)
        login.binding!!.tvWxLogin.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }
}
