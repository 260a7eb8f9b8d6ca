/*
 * Shows membership price options and lets a logged-in user buy the selected one by WeChat or
 * Alipay. initData wires up the price list, the agreement toggle and the payment-method buttons.
 * It then subscribes to the view model's goods and payment LiveData and to the shared
 * LiveBusEvents payment results. onResume reloads the goods every time, and each loaded list makes
 * its first entry the default choice. The pay button checks the method, the agreement, login and
 * the chosen option before asking the view model to pay; a reported success refreshes user info
 * and then closes the screen.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valrotia.base.util.DecorationMyItem
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.highlightClickable
import com.valrotia.base.util.ignore
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseNetActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.adapter.my.VipPriceAdapter
import com.zenlanex.videoconvert.databinding.ActivityVipBinding
import com.zenlanex.videoconvert.until.LiveBusEvents
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import com.zenlanex.videoconvert.viewmodel.InfoViewModel
import com.sollalor.network.beans.PublicVipData
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.PayHelper

/**
 * 会员
 */
class VipActivity : BaseNetActivity<ActivityVipBinding, InfoViewModel, List<PublicVipData>>() {

    /**
     * The option pay() sends; set to the first item whenever a non-empty goods list arrives and
     * replaced when the user taps an option. Null means nothing is loaded or picked yet.
     */
    private var vipData: PublicVipData? = null
    /**
     * Assigned only in initData, so onDataChanged or the goodsList observer firing before initData
     * would throw.
     */
    private lateinit var adapter: VipPriceAdapter
    //1 | 微信支付, 2 | 支付宝 -1 | 选择
    private var payType: Int = -1

    /**
     * Checks run in a fixed order: agreement (only when AppConfig is enabled), then login, then a
     * chosen option. For example, a logged-out user with the agreement ticked is sent to
     * LoginActivity and nothing is paid.
     */
    private fun pay(payType: Int) {
        binding ?: return
        if (AppConfig.isEnabled() && !binding!!.tvVipXieYi.isSelected) {
            showToast("请同意会员服务协议哦")
            return
        }
        // 1. 登录状态
        if (UserSettings.isLoggedIn) {
            // 已登录，允许支付
            // 2.选择支付
            if (vipData != null) {
                // The outcome comes back later through aliPayInfo, payWxInfo or their error
                // LiveData observed in initData.
                viewModel?.pay(payType, vipData!!.id)
            } else {
                showToast("请选择要开通的会员种类")
            }
        } else {
            // 未登录，跳转到登录页
            startActivity(Intent(this, LoginActivity::class.java))
            showToast("需要登录才能支付")
        }
    }


    private fun refreshInfo() {
        viewModel?.loadVipGoods()
    }

    private fun paySuccess() {
        // finish() runs only after UserHttpApiTool.info invokes its callback; if that callback
        // never comes, the screen stays open.
        CoroutineScope(Dispatchers.IO).launch {
            UserHttpApiTool.info {
                // Finish on the main thread once the user info has been refreshed
                CoroutineScope(Dispatchers.Main).launch {
                    finish()
                }
            }
        }
    }

    override fun createViewModel(): InfoViewModel {
        return ViewModelProvider(this).get(InfoViewModel::class.java)
    }

    /**
     * Same handling as the goodsList observer: an empty or null list keeps the previous vipData
     * but is still passed to the adapter.
     */
    override fun onDataChanged(data: List<PublicVipData>?) {
        data?.let {
            if (it.isNotEmpty()) {
                vipData = data[0]
            }
        }
        adapter.setData(data)
    }

    override fun initData() {
        binding?.apply {
            // The click callback stores the tapped option in vipData, which pay() reads.
            adapter = VipPriceAdapter(
                R.layout.item_vip_money,
                this@VipActivity
            ) { vipData = it }
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(DecorationMyItem(10, 30, 30, 0))
            toolbar.setNavigationOnClickListener {
                finish()
            }
            tvVipXieYi.apply {
                // Tapping the highlighted rights text opens MyWebActivity with the agreement page
                // passed as the "url" extra.
                highlightClickable(
                    this,
                    "《会员服务权益》",
                    highlightColor = "#577BD7"
                ) {
                    val context = this@VipActivity
                    val intent = Intent(context, MyWebActivity::class.java)
                    val b = Bundle()
                    b.putString("url", "http://www.vendor.example/fa37166f-7e20-4cdc-a471-a77396bfd8c7.html")
                    intent.putExtras(b)
                    context.startActivity(intent)
                }
            }
            // This span toggles isSelected, which pay() treats as acceptance of the agreement.
            tvVipXieYi.apply {
                highlightClickable(
                    this,
                    "我已阅读，勾选表示同意",
                    highlightColor = "#ffffff"
                ) {
                    tvVipXieYi.isSelected = !tvVipXieYi.isSelected
                }
            }
            // WeChat starts selected. UserSettings.getPayType() then hides buttons: "1" hides
            // Alipay, "2" hides WeChat, "0" hides both, and any other value shows both.
            payType = 1
            tvWeChatPay.isSelected = true
            tvAlipay.isSelected = false
            if (UserSettings.getPayType() == "1") {
                tvAlipay.visibility = View.GONE
            } else if (UserSettings.getPayType() == "2") {
                tvWeChatPay.visibility = View.GONE
            } else if (UserSettings.getPayType() == "0") {
                tvAlipay.visibility = View.GONE
                tvWeChatPay.visibility = View.GONE
            }
            // With AppConfig disabled, the checkbox icon is removed and the agreement counts as
            // already accepted.
            if (!AppConfig.isEnabled()) {
                // 没有Drawable
                tvVipXieYi.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                tvVipXieYi.isSelected = true
            } else {
                tvVipXieYi.isSelected = false
            }
            // The two buttons form an exclusive pair that can both be off: selecting one clears
            // the other, and tapping the selected one again sets payType to -1, which the pay
            // button rejects.
            tvWeChatPay.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    tvAlipay.isSelected = false
                    payType = 1
                } else {
                    payType = -1
                }
            }
            tvAlipay.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    tvWeChatPay.isSelected = false
                    payType = 2
                } else {
                    payType = -1
                }
            }
            tvPayMoney.setOnClickListener {
                if (payType == -1) {
                    showToast("请选择支付方式")
                    return@setOnClickListener
                }
                pay(payType)
            }
        }
        // Each payment-info value goes to a new PayHelper bound to this activity; error values
        // only show a toast.
        viewModel?.let {
            //支付宝支付信息
            viewModel!!.aliPayInfo.observe(this, Observer {
                val aliPay = PayHelper(this)
                aliPay.payByAli(it!!)
            })
            viewModel!!.aliPayError.observe(this, Observer {
                showToast(it!!)
                ignore(it.toString())
            })
            // 微信支付信息
            viewModel!!.payWxInfo.observe(this, Observer {
                val wxPay = PayHelper(this)
                wxPay.payByWx(it!!)
            })
            viewModel!!.payWxError.observe(this, Observer {
                ignore(it!!)
                showToast(it)
            })
            viewModel!!.goodsError.observe(this, Observer {
                showToast(it!!)
                ignore(it.toString())
            })
            viewModel!!.goodsList.observe(this, Observer {
                it?.let {
                    if (it.isNotEmpty()) {
                        vipData = it[0]
                    }
                }
                adapter.setData(it)
            })
        }
        val d = LiveBusEvents
        d.payAliLiveData.observe(this, androidx.lifecycle.Observer {
            // Only the exact string "支付成功" counts as success; any other Alipay result string is
            // shown as a toast.
            if (it == "支付成功") {
                paySuccess()
            } else {
                showToast(it!!)
            }
        })
        d.payWxFailLiveData.observe(this, androidx.lifecycle.Observer {
            showToast(it!!)
        })
        // Any WeChat success event, whatever its value, leads to paySuccess.
        d.payWxLiveData.observe(this, androidx.lifecycle.Observer {
            paySuccess()
        })
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after returning from LoginActivity or a payment app,
        // and the new list resets vipData to its first option.
        refreshInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }
}
