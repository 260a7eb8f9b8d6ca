/*
 * Shows a VIP promotion dialog whose action button calls agree with true. Closing it calls
 * nothing, so the callback only ever receives true.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogMainVipOpenBinding

class MainVipOpenDialog(
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogMainVipOpenBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 600f)
    }

    override fun initView(view: View) {
        binding.run {
            ivCancel.setOnClickListener {
                dismiss()
            }
            tvGo.setOnClickListener {
                agree.invoke(true)
                dismiss()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_main_vip_open
    }

}
