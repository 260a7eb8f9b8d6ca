/*
 * Runs the membership purchase screen under Robolectric against the backend rule's server. It
 * checks the goods list and the highlight on the chosen good, which payment channels show for a
 * pay type, and the toast and next screen after each refused or unpaid payment. openWithGoods
 * waits until both goods rows exist, then lays the list out so view holders can be looked up.
 * toastAfter clears the toast record before its click, so the toast it returns belongs to that
 * click. Each test sets the global flags it needs before opening the screen, and tearDown destroys
 * the screen afterwards.
 */
package com.zenlanex.videoconvert

import android.view.View
import androidx.databinding.DataBindingUtil
import app.config.AppConfig
import com.valrotia.base.util.UserSettings
import com.zenlanex.videoconvert.databinding.ItemVipMoneyBinding
import com.zenlanex.videoconvert.ui.my.LoginActivity
import com.zenlanex.videoconvert.ui.my.VipActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * Kept so tearDown can destroy whichever screen a test built; it stays null if a test fails
     * before building one.
     */
    private var screen: ActivityController<VipActivity>? = null

    @Before
    fun setUp() {
        // a start in an earlier test may have applied the server's config ("1")
        AppConfig.enableFlag = "0"
    }

    @After
    fun tearDown() {
        // LiveBusEvents outlive a screen: the next test's VipActivity observes them afresh
        screen?.destroy()
    }

    private fun openWithGoods(): VipActivity {
        // setup() takes the activity through create, start and resume, so the view model's request
        // and the screen's own loading have both begun.
        screen = Robolectric.buildActivity(VipActivity::class.java).setup()
        val activity = screen!!.get()
        val list = activity.binding!!.recyclerView
        // Two rows is the size of the served goods list; reading rows before this could meet an
        // empty adapter.
        backend.waitFor { list.adapter!!.itemCount == 2 }
        // Without a measure and a layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return activity
    }

    private fun toastAfter(click: View): String? {
        // Clearing first stops a toast left over from an earlier click from ending the wait below.
        ShadowToast.reset()
        click.performClick()
        backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun goodsFromTheServerAreListedAndTheChosenOneHighlighted() {
        // Set before the screen opens, so the channel visibility checked at the end reflects pay
        // type "1".
        UserSettings.isPayType = "1"
        val activity = openWithGoods()
        val list = activity.binding!!.recyclerView
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val first = DataBindingUtil.getBinding<ItemVipMoneyBinding>(rows[0])!!
        assertEquals("Year", DataBindingUtil.getBinding<ItemVipMoneyBinding>(rows[1])!!.tvVipName.text.toString())
        assertEquals("￥ 18.0", first.tvVipPrice.text.toString())
        // The first good is selected before any click.
        assertTrue(first.conPrice.isSelected)
        rows[1].performClick()
        // Lets the adapter's refresh from the click rebind the rows before their selection is
        // read.
        ShadowLooper.idleMainLooper()
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        // pay type "1": WeChat only
        assertEquals(View.GONE, activity.binding!!.tvAlipay.visibility)
        assertEquals(View.VISIBLE, activity.binding!!.tvWeChatPay.visibility)
    }

    @Test
    fun goodsThatFailToLoadAsTheScreenOpensAreReported() {
        // Stopping the server before the screen exists makes the first goods request fail.
        backend.server.stop()
        ShadowToast.reset()
        // started, not yet resumed: only the view model's own request has gone out
        screen = Robolectric.buildActivity(VipActivity::class.java).create().start()
        backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        // Only a non-empty message is required, so the check holds whatever error text the failure
        // produces.
        assertTrue(ShadowToast.getTextOfLatestToast()!!.isNotEmpty())
    }

    @Test
    fun payingWhileLoggedOutOpensLogin() {
        UserSettings.isLogin = false
        val activity = openWithGoods()
        assertEquals("需要登录才能支付", toastAfter(activity.binding!!.tvPayMoney))
        // The refused payment must also queue an intent for the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun noPaymentSucceedsAndTheUserStaysNonVip() {
        UserSettings.isLogin = true
        val activity = openWithGoods()
        val binding = activity.binding!!
        // WeChat (the preset channel): no WeChat app here
        assertEquals("您还未安装微信客户端", toastAfter(binding.tvPayMoney))
        // Alipay: an order from the server, then the payment answers unpaid
        binding.tvAlipay.performClick()
        assertEquals("支付已取消", toastAfter(binding.tvPayMoney))
        // Neither attempt may grant membership or close the screen.
        assertFalse(UserSettings.isVip3())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutTheAgreementTickThePayButtonRefuses() {
        // With the flag at "1" the pay button requires the agreement tick, which this test never
        // sets.
        AppConfig.enableFlag = "1"
        UserSettings.isLogin = true
        val activity = openWithGoods()
        assertEquals("请同意会员服务协议哦", toastAfter(activity.binding!!.tvPayMoney))
        // The refusal starts no other screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
