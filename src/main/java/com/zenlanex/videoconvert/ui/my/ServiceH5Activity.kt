/*
 * Shows the page from ContactUrlTool.buildContactUrl in wvAgreement, which WebViewHelper sets up
 * with pbNumber as its progress bar. JavaScript is enabled only while the activity is resumed, and
 * the WebView is destroyed with the activity. The companion's filePathCallback receives the
 * outcome of request code 1 in onActivityResult.
 */
package com.zenlanex.videoconvert.ui.my

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import com.valrotia.base.util.ignore
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityServiceQqBinding
import com.zenlanex.videoconvert.until.AdvertManager as ContactUrlTool
import com.zenlanex.videoconvert.until.serverh5tool.FileChooserResultParser
import com.zenlanex.videoconvert.until.serverh5tool.WebViewHelper

class ServiceH5Activity : BaseActivity<ActivityServiceQqBinding>() {


    override fun initData() {
        //======基础信息
        val url = ContactUrlTool.buildContactUrl()
        ignore("url:$url")
        // Only a toast is shown here, with no return, so the WebView is still set up with the
        // empty address.
        if (url == "")
            showToast("未获取到数据，断开连接")
        //======webview
        getBinding()?.apply {
            WebViewHelper()
                .setProgressBar(pbNumber)
                .setupWebView(url,
                    wvAgreement,
                    "", supportFragmentManager
                )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //======返回键
        getBinding()?.ivBreak?.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        this.finish()
    }

    companion object {
        /**
         * Companion fields are static, so they outlive any single activity instance and are shared
         * by every instance.
         */
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        var fileUri: Uri? = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        // JavaScript is turned back on each time the screen returns to the foreground, pairing
        // with onPause.
        getBinding()?.wvAgreement?.settings?.javaScriptEnabled = true
    }

    override fun onPause() {
        super.onPause()
        getBinding()?.wvAgreement?.settings?.javaScriptEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView releases its resources, and it must not be used after this point.
        getBinding()?.wvAgreement?.destroy()
    }

    override fun getLayoutId() = R.layout.activity_service_qq

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1, a successful result is parsed together with fileUri, while any other
        // result code sends null. Other request codes also send null, so a pending callback is
        // never left waiting.
        if (requestCode == 1) {
            val results = if ((resultCode == RESULT_OK)) {
                 FileChooserResultParser().parse(data, fileUri)
            } else null
            filePathCallback?.onReceiveValue(results)
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }
}
