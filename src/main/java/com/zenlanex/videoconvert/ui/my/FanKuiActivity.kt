/*
 * Collects feedback text and a contact string, rejects empty input or a repeat of the last
 * submitted text, and then posts both on an IO coroutine. A progress dialog is shown before the
 * request and is dismissed on the main thread for every response type. On success, FanKuiDialog
 * opens once the activity is resumed. Every failure clears lastContent so the same text can be
 * resent, and shows a toast. feedbackJob holds the coroutine so onDestroy can cancel it.
 */
package com.zenlanex.videoconvert.ui.my

import android.text.TextUtils
import com.valrotia.base.util.ignore
import com.valrotia.base.util.showToast
import androidx.lifecycle.whenResumed
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst
import com.zenlanex.videoconvert.api.publicapi.PublicApiRequest
import com.zenlanex.videoconvert.databinding.ActivityFanKuiBinding
import com.zenlanex.videoconvert.dialog.FanKuiDialog
import com.zenlanex.videoconvert.until.my.DialogManagerTool
import com.sollalor.network.NetWork
import com.sollalor.network.apiresponse.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FanKuiActivity : BaseActivity<ActivityFanKuiBinding>() {

    override fun initData() {
        binding?.apply {
            tvFanKui.setOnClickListener {
                val content = etContent.text.toString()
                var lianxi = etLianxi.text.toString()
                if (TextUtils.isEmpty(content)||TextUtils.isEmpty(lianxi)){
                    showToast("请输入完整信息！")
                }else if (content==lastContent){
                    showToast("请输入不同的建议哦！")
                }else {
                    DialogManagerTool.instance.showProgressDialog(this@FanKuiActivity,"正在为您反馈信息中！请稍等。")
                    // This must be set before the call, because submitFeedback reads the message
                    // from lastContent, not from an argument.
                    lastContent = content
                    submitFeedback(lianxi)
                }
            }
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    // Last submitted feedback text, used to reject identical resubmissions
    private var lastContent:String = ""
    private var feedbackJob: Job? = null
    private fun submitFeedback(lianxi:String) {
        // The request body is the fields of PublicApiConst.baseHaMap plus the keys below: userId
        // 0, an empty userName and fixed token flags.
        val map = PublicApiConst.baseHaMap
        map["userId"] = 0
        map["userName"] = ""
        map["contact"] = lianxi
        map["message"] = lastContent
        map["token"] = "1"
        map["withoutToken"] = "1"
        // The scope is a standalone IO scope, not tied to the activity lifecycle, so the job is
        // kept for onDestroy to cancel.
        feedbackJob = CoroutineScope(IO).launch {
            val res = NetWork.getService(PublicApiRequest::class.java).postOpinion(PublicApiConst.getRequestBody(map))
            when (res) {
                is NetworkResponse.Success -> {
                    // These child coroutines switch to Main because dialogs, toasts and
                    // lastContent are handled on the UI thread.
                    launch(Main) {
                        DialogManagerTool.instance.dismissProgressDialog()
                        val fankuiDialog = FanKuiDialog { }
                        // whenResumed runs the block only while the lifecycle is at least RESUMED,
                        // so the dialog is not committed while the activity is paused or stopped.
                        whenResumed {
                            fankuiDialog.show(supportFragmentManager, "fankui_dialog")
                        }
                    }
                }
                is NetworkResponse.ApiError -> {
                    launch(Main) {
                        DialogManagerTool.instance.dismissProgressDialog()
                        // Clearing lastContent lets the user resend the same text after a failure.
                        lastContent = ""
                        ignore("error:${res.body}")
                        showToast("反馈失败，发生未知错误")
                    }
                }
                is NetworkResponse.NetworkError -> {
                    launch(Main) {
                        DialogManagerTool.instance.dismissProgressDialog()
                        lastContent = ""
                        ignore("error:${res.message}")
                        showToast("反馈失败，发生未知错误")
                    }
                }

                is NetworkResponse.UnknownError -> {
                    launch(Main) {
                        DialogManagerTool.instance.dismissProgressDialog()
                        lastContent = ""

                        ignore("error:${res.error}")
                        showToast("反馈失败，发生未知错误")
                    }
                }

                else -> {
                    launch(Main) {
                        DialogManagerTool.instance.dismissProgressDialog()
                        lastContent = ""
                        showToast("反馈失败，发生未知错误")
                    }
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fan_kui
    }

    override fun onDestroy() {
        // Cancelling feedbackJob also cancels the Main child coroutines it launched, so no dialog
        // or toast is started after the activity is gone.
        feedbackJob?.cancel()
        super.onDestroy()
    }
}
