/*
 * Shows and hides dialogs, and keeps at most one progress dialog in one shared field. Each
 * progress show call first dismisses and drops the previous dialog, then builds a new
 * ProgressDialog. An empty message is replaced by a default text. dismissProgressDialog clears the
 * field, so calling it twice is harmless.
 */
package com.zenlanex.videoconvert.until.my

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

object DialogManagerTool {
    private var progressDialog: ProgressDialog? = null

    /**
     * Returns the object itself, so DialogManagerTool.instance and DialogManagerTool are the same
     * holder.
     */
    val instance get() = this

    /**
     * Does nothing on null or on a dialog that is already showing, and dismissDialog likewise does
     * nothing on a hidden one.
     */
    fun showDialog(dialog: Dialog?) {
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showProgressDialog(activity: Context, message: String) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(activity)
        progressDialog?.run {
            //禁止点返回键
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(
                message.ifEmpty {
                    "正在处理中，请稍后。。。"
                }
            )
            show()
        }
    }

    /**
     * Unlike showProgressDialog, one flag controls both the back key and an outside touch.
     */
    fun showCancelableProgressDialog(activity: Context, message: String, cancelable: Boolean) {
        dismissProgressDialog()
        progressDialog = ProgressDialog(activity)
        progressDialog?.run {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            setMessage(
                message.ifEmpty {
                    "正在处理中，请稍后。。。"
                }
            )
            show()
        }

    }

    /**
     * The reference is cleared after dismiss; the next show call creates a new one.
     */
    fun dismissProgressDialog() {
        progressDialog?.apply {
            dismiss()
        }
        progressDialog = null
    }
}
