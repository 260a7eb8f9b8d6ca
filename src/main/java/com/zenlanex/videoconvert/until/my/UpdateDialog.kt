/*
 * A confirmation dialog with cancel and confirm buttons that reports the choice through a
 * callback. Cancel passes false and confirm passes true, and both dismiss the dialog before
 * calling back. The default callback does nothing, and the button texts set in code replace those
 * in the layout.
 */
package com.zenlanex.videoconvert.until.my

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogUpdataBinding

class UpdateDialog(agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogUpdataBinding>() {
    private val agreeCallback: (Boolean) -> Unit = agree

    override fun getLayoutId(): Int {
        return R.layout.dialog_updata
    }

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8f, 330f, true)
    }

    override fun initView(view: View) {
        // Both buttons sit inside the tvButton view, so they are looked up by id there rather than
        // through binding fields.
        binding.tvButton.findViewById<TextView>(R.id.tvCancel).apply {
            text = "取消"
            setOnClickListener {
                onCancelClicked(it)
            }
        }

        binding.tvButton.findViewById<TextView>(R.id.tvSure).apply {
            text = "确认"
            setOnClickListener {
                onSureClicked(it)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
        agreeCallback(false)
    }

    private fun onSureClicked(view: View) {
        dismiss()
        agreeCallback(true)
    }
}
