/*
 * Shows a dialog with the given detail text and reports the user's choice through agree: cancel
 * passes false, confirm passes true.
 */
package com.valrotia.base.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valrotia.base.R
import com.valrotia.base.databinding.DialogPermissionBinding
import com.valrotia.base.view.BaseDialogFragment

class PermissionsDialog(private val detail: String = "", private val agree: (Boolean) -> Unit = {}) :
    BaseDialogFragment<DialogPermissionBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission
    }

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.8F, 200F, true)
    }

    override fun initView(view: View) {
        val pv = getBinding()

        pv.tvDetail.setText(detail)

        // Each button dismisses the dialog before calling agree, so the callback runs after the
        // dismiss is requested.
        pv.tvButton.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            agree.invoke(false)
        }

        // The confirm label is set in code, replacing whatever text the layout gives it.
        pv.tvButton.findViewById<TextView>(R.id.tvSure).apply {
            setText("确认")
            setOnClickListener {
                dismiss()
                agree.invoke(true)
            }
        }

    }
}
