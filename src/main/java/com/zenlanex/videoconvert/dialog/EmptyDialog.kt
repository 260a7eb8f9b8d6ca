/*
 * Shows the dialog_empty layout, sized with setDialogSize(0.8f, 200f, true). initView attaches no
 * listeners, so the agree callback passed in is never invoked.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogEmptyBinding

class EmptyDialog(
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogEmptyBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 200f,true)
    }

    override fun initView(view: View) {
        binding.run {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_empty
    }

}
