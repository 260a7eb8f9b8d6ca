/*
 * Opens the address passed in the "url" extra in a WebView, with JavaScript on, zoom off and a
 * fixed font size of 18.
 */
package com.zenlanex.videoconvert.ui.my

import android.os.Bundle
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityWebBinding

class MyWebActivity : BaseActivity<ActivityWebBinding>() {
    override fun initData() {
        // A missing extra or missing bundle loads an empty string.
        val url= intent.extras?.getString("url")?:""
        getBinding()?.apply {
            webView.settings.javaScriptEnabled = true
            webView.settings.setSupportZoom(false)
            webView.settings.defaultFixedFontSize = 18
            webView.loadUrl(url)
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_web
}
