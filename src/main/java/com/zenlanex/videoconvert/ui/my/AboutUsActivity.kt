/*
 * Shows the about screen: a back button that closes it, the app name, an optional filing-code line
 * taken from AdvertManager.advertAppSet, and two highlighted phrases in tvXieyi. Every link opens
 * MyWebActivity with its target address put into a Bundle under the "url" key.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Intent
import android.os.Bundle
import com.valrotia.base.util.getAppContext
import com.valrotia.base.util.highlightClickable
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityAboutUsBinding
import com.zenlanex.videoconvert.until.AdvertManager

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    override fun initData() {
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            tvName.setText(getAppContext().resources.getString(R.string.app_name))
            // advertAppSet may be null, so icp is nullable; when the check below fails, tvICP
            // keeps its layout text and gets no click listener.
            val icp = AdvertManager.advertAppSet?.F_BeianCode
            // The server may send the literal text "null" when no filing code is configured
            if (icp!="null" && !icp.isNullOrEmpty()){
                tvICP.setText("ICP备案号:"+icp+" >")
                tvICP.setOnClickListener {
                    // The URL is read when the line is tapped, not when the screen opens, so it
                    // reflects advertAppSet at that moment; a null URL makes the tap do nothing.
                    val url = AdvertManager.advertAppSet?.F_BeianUrl
                    if (url != null){
                        val intent = Intent(this@AboutUsActivity, MyWebActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                }
            }

            // Both phrases are made clickable on the same tvXieyi text, each in the same color and
            // each opening MyWebActivity with its own fixed agreement page.
            tvXieyi.highlightClickable("用户协议", "#6C80FF"){
                val intent = Intent(this@AboutUsActivity, MyWebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", "http://www.agreements.example/665c04e9-3316-4085-a924-f4a9104b4df5.html")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            tvXieyi.highlightClickable("隐私协议", "#6C80FF"){
                val intent = Intent(this@AboutUsActivity, MyWebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", "http://www.agreements.example/195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html")
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }
}
