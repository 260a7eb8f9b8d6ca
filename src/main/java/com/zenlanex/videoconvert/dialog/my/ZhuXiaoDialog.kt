/*
 * Offers a confirm button and two ways out. The confirm button reports true, while the close text
 * and the cancel icon both report false. Each handler dismisses first and then calls the callback.
 */
package com.zenlanex.videoconvert.dialog.my

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogZhuxiaoNewBinding

class ZhuXiaoDialog(
        private val agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogZhuxiaoNewBinding>() {

    override fun initConfig(dialog: Dialog?) {

        setDialogSize(0.8f, 450f)

    }

    override fun initView(view: View) {



        with(getBinding()){

            tvClose.setOnClickListener {
                dismiss()
                agree(false)
            }
            // Unlike the countdown dialog, confirming here needs no wait and no second press.
            tvCheHui.setOnClickListener {
                dismiss()
                agree(true)

            }
            ivCancel.setOnClickListener {
                dismiss()
                agree(false)
            }


        }

    }

    override fun getLayoutId(): Int {

        return R.layout.dialog_zhuxiao_new

    }
}
