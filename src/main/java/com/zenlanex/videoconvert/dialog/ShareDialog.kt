/*
 * Offers two share targets. The QQ entry calls agree with true and the WeChat entry with false, so
 * callers branch on the Boolean to choose the platform.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogShareBinding

class ShareDialog(
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogShareBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 450f)
    }

    override fun initView(view: View) {
        binding.run {
            tvQQLogin.setOnClickListener {
                dismiss()
                agree.invoke(true)
            }
            tvWxLogin.setOnClickListener {
                dismiss()
                agree.invoke(false)
            }
            // Back only dismisses the dialog, so agree is not called at all in that case.
            ivBack.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }

}
