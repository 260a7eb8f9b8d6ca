/*
 * Asks for a single text value under a given title and passes non-empty input to the input
 * callback. Cancel just closes the dialog without calling it.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogInputBinding

class InputEditDialog(
    private val title: String = "",
    private val etValue: String = "",
    private val input: (String) -> Unit = {}
) : BaseDialogFragment<DialogInputBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 200f,true)
    }

    override fun initView(view: View) {
        binding.run {
            tvTitle.text = title
            // etValue is shown only as a hint, not as prefilled text, so confirming an untouched
            // field counts as empty input.
            etName.hint = etValue

            tvCancel.setOnClickListener {
                dismiss()
            }
            // The dialog closes before the check runs. Empty input shows a toast and never reaches
            // the callback, and the user has to reopen the dialog to try again.
            tvSure.setOnClickListener {
                dismiss()
                if (!TextUtils.isEmpty(etName.text.toString())) {
                    input.invoke(etName.text.toString())
                } else {
                    showToast("输入不能为空")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_input
    }

}
