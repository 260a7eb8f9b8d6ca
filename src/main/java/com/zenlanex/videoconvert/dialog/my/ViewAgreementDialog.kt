package com.zenlanex.videoconvert.dialog.my

import android.app.Dialog
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogDisagreeBinding

/**
 * Asks the user to agree or disagree and reports true or false to the callback after closing. Back
 * and outside touches cannot cancel it.
 */
class ViewAgreementDialog(
        private val agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogDisagreeBinding>() {

    override fun initConfig(dialog: Dialog?) {
        val screenSize = getScreenSize()
        dialog?.window?.apply {
            attributes.apply {
                // Sizes the window straight from the screen size rather than through
                // setDialogSize. A 1080x2400 screen gives 864 wide by 960 high, truncated by
                // toInt().
                height = (screenSize.y * 0.4).toInt()
                width = (screenSize.x * 0.8).toInt()
                setAttributes(this)
            }
        }
    }

    override fun initView(view: View) {

        with(getBinding()) {

            tvDisAgree.setOnClickListener {
                dismiss()
                agree(false)
            }
            tvAgree.setOnClickListener {
                dismiss()
                agree(true)
            }
            setCancelable(false)

        }

    }




    override fun getLayoutId(): Int {

        return R.layout.dialog_disagree

    }
}
