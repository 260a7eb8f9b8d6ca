/*
 * Shows a confirm-or-cancel dialog with an optional title and a detail text, then reports the
 * choice through agree: false for the cancel icon and true for the confirm button. The class is
 * open so that other dialogs can subclass it.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogDeleteBinding

open class DeleteDialog(
    private val title: String = "", private val detail: String = "",
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogDeleteBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 400f)
    }

    override fun initView(view: View) {
        binding.run {
            // An empty title is hidden with INVISIBLE, which keeps its layout space, rather than
            // being removed.
            if (title == "") {
                tvTitle.visibility = View.INVISIBLE
            } else {
                tvTitle.text = title
            }
            tvDes.text = detail
            // Both buttons dismiss the dialog before running the callback.
            ivCancel.setOnClickListener {
                dismiss()
                agree.invoke(false)
            }
            tvOpen.setOnClickListener {
                dismiss()
                agree.invoke(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delete
    }

}
