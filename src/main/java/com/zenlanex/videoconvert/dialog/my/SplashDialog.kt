/*
 * Shows the startup consent prompt. It formats the app name into the policy text, turns two
 * phrases in that text into links that open web pages, and closes before it passes the user's
 * choice to the callback. Back and outside touches cannot dismiss it, so one of the two buttons
 * must be pressed.
 */
package com.zenlanex.videoconvert.dialog.my

import android.app.Dialog
import android.view.View
import com.valrotia.base.util.getAppContext
import com.valrotia.base.util.highlightClickable
import com.valrotia.base.util.openUrl
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogSplashBinding

class SplashDialog(
        private val agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogSplashBinding>() {

    override fun initConfig(dialog: Dialog?) {

        setDialogSize(0.8f, 0.6f)

    }

    override fun initView(view: View) {

        with(getBinding()) {

            tvContent.apply {

                // The policy string resource needs one format placeholder for the app name.
                // String.format applies the default locale.
                val s = String.format(
                        getAppContext().getString(R.string.common_policy_desc),
                        getAppContext().resources.getString(R.string.app_name))

                text = s

                highlightClickable(
                        "隐私政策", "#6C80FF"
                ) {
                    openUrl("http://www.vendor.example/195815f0-10c8-429e-b0cd-5ceb9fd29f4f.html",requireContext())
                }

                highlightClickable(
                        "用户协议", "#6C80FF"
                ) {
                    openUrl("http://www.vendor.example/665c04e9-3316-4085-a924-f4a9104b4df5.html",requireContext())
                }

            }
            tvDisAgree.setOnClickListener {
                dismiss()
                agree(false)
            }
            // dismiss() comes before the callback, so the caller reacts after the close has been
            // requested.
            tvAgree.setOnClickListener {
                dismiss()
                agree(true)
            }
            // Consent gets no implicit answer, because the back key and outside touches cannot
            // close the dialog.
            setCancelable(false)

        }

    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_splash
    }

    companion object
}
