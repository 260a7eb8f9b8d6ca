/*
 * Shows a login screen that runs a Tencent-based sign-in only after the user ticks the agreement
 * text, then binds the returned account on the server. Sign-in results arrive through
 * LiveBusEvents, and each QQ or WeChat success event goes to launchLogin. launchLogin calls
 * UserHttpApiTool.binder on an IO coroutine, then shows a toast on Main and closes the activity.
 * onActivityResult passes the SDK request codes to Tencent with the listener of the helper kept in
 * tencentAuth, so a login click must set that field before the result comes back.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Intent
import android.os.Bundle
import auth.TencentAuthHelper
import com.valrotia.base.util.highlightClickable
import com.valrotia.base.util.ignore
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityLoginNewBinding
import com.zenlanex.videoconvert.model.login.BinderUserData
import com.zenlanex.videoconvert.until.LiveBusEvents
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import com.tencent.tauth.Tencent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<ActivityLoginNewBinding>() {


    /**
     * The callback's Boolean chooses the success or failure toast, and the activity finishes
     * either way, so a failed bind also closes the screen; isWeixin is false for the QQ event and
     * true for the WeChat event.
     */
    private fun launchLogin(data: BinderUserData, isWeixin: Boolean) {
        runCatching {
            CoroutineScope(Dispatchers.IO).launch {
                UserHttpApiTool.binder(data, isWeixin) {
                    // The binder callback may run off the main thread, so the toast and finish are
                    // switched to Main.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (it) {
                            showToast("登录成功！")
                        } else {
                            showToast("登录失败！请稍后重试。")
                        }
                        finish()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_new

    /**
     * Holds the helper whose listener onActivityResult hands to the SDK; it stays null until the
     * WeChat button starts login.
     */
    private var tencentAuth: TencentAuthHelper? = null


    override fun initData() {

        // Failure events carry a message that is shown as is; the !! throws if an event value is
        // null.
        LiveBusEvents.loginQQFailLiveData.observe(this) { showToast(it!!) }
        LiveBusEvents.loginQQSuccessLiveData.observe(this) {
            "loginQQSuccessLiveData".ignore()
            launchLogin(it!!, false)
        }


        LiveBusEvents.loginWxFailLiveData.observe(this) { showToast(it!!) }
        LiveBusEvents.loginWxSuccessLiveData.observe(this) {
            "loginWxSuccessLiveData".ignore()
            launchLogin(it!!, true)
        }

        binding?.ivBack?.setOnClickListener { finish() }

        binding?.isAgreement?.apply {
            highlightClickable("《用户协议》", "#6C80FF") {
                startActivity(Intent(this@LoginActivity, MyWebActivity::class.java).also {
                    it.putExtras(Bundle().also { b ->
                        b.putString("url", "http://www.videoapp.example/665c04e9-3316-4085-a924-f4a9104b4df5.html")
                    })
                })
            }
            highlightClickable("《隐私政策》", "#6C80FF") {
                startActivity(Intent(this@LoginActivity, MyWebActivity::class.java).also {
                    it.putExtras(Bundle().also { b ->
                        b.putString("url", "http://www.videoapp.example/195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html")
                    })
                })
            }

            // Tapping the agree text toggles isSelected, which checkAgreement reads as the consent
            // flag.
            highlightClickable("同意", "#333333") {
                isSelected = !isSelected
            }
        }


        binding?.tvWxLogin?.setOnClickListener {
            checkAgreement {
                tencentAuth = TencentAuthHelper(this).apply { login() }
            }
        }
        binding?.tvQQLogin?.setOnClickListener {
            checkAgreement {
                // Creates a new helper and calls only logout; tencentAuth is left as it was.
                TencentAuthHelper(this).logout()
            }
        }

    }

    /**
     * Runs block only when the agreement view is selected; a null binding counts as not agreed and
     * shows the reminder toast.
     */
    private fun checkAgreement(block: () -> Unit) {
        if (binding?.isAgreement?.isSelected == true) {
            block()
        } else {
            showToast("请阅读并同意用户协议及隐私协议")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes used by the Tencent SDK login flow
        if (requestCode == 10102 ||
            requestCode == 11101
        ) {
            // If tencentAuth is still null, the SDK gets a null listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentAuth?.listener())
        }
        // super runs for every request code, including the two passed to Tencent above.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
