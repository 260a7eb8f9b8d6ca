/*
 * Shows a customer-service screen whose toolbar back button closes it and whose tvButton opens
 * ServiceH5Activity on top of it.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Intent
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivityKeFuBinding

class KeFuActivity : BaseActivity<ActivityKeFuBinding>() {

    override fun initData() {
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            tvButton.setOnClickListener {
                // No extras are added, so ServiceH5Activity starts with an intent that carries
                // only its target class.
                startActivity(Intent(this@KeFuActivity, ServiceH5Activity::class.java))

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ke_fu
    }
}
