/*
 * Shows a two-button prompt where the cancel icon only closes it and the go button reports true to
 * the callback before closing. The callback defaults to a no-op.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogVipBinding

class VipDialog(private val agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogVipBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 600f)
    }

    override fun initView(view: View) {
        with(getBinding()) {
            ivCancel.setOnClickListener {
                dismiss()
            }
            tvGo.setOnClickListener {
                // The callback runs before dismiss(), so the caller acts while the dialog is still
                // showing.
                agree(true)
                dismiss()
            }
        }
    }


    override fun getLayoutId(): Int {

        return R.layout.dialog_vip

    }
}
