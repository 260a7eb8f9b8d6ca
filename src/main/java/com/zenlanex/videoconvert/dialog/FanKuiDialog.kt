/*
 * Shows the feedback layout with a cancel icon and a confirm button, reporting false or true
 * through agree.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogFankuiBinding

class FanKuiDialog(
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogFankuiBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 380f)
    }

    override fun initView(view: View) {
        binding.run {
            // Here the callback runs before dismiss, the reverse of DeleteDialog's order.
            ivCancel.setOnClickListener {
                agree.invoke(false)
                dismiss()
            }
            tvOpen.setOnClickListener {
                agree.invoke(true)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fankui
    }

}
