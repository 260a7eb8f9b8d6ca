/*
 * Shows a confirmation whose confirm button stays locked through a ten-second countdown and then
 * needs two presses: the first swaps in a warning text, and the second reports true and closes. A
 * Timer thread posts one empty message per second to a Handler, which counts down the shared
 * counter and rewrites the button label on the Looper of the thread that built the dialog. The
 * close text and the cancel icon both report false. The timer and any queued messages are stopped
 * on every dismiss path.
 */
package com.zenlanex.videoconvert.dialog.my

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.View
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogChehuiNewBinding
import java.util.Timer
import java.util.TimerTask

class CheHuiDialog(
        private val agree: (Boolean) -> Unit = {}) : BaseDialogFragment<DialogChehuiNewBinding>() {

    override fun initConfig(dialog: Dialog?) {

        setDialogSize(0.8f, 400f)

    }


    private var timer: Timer? = null;
    // Seconds left. It is reset to 10 in initView and counted down only by the handler.
    private var number = 10;
    // True until the first press of the unlocked confirm button. It is reset in initView, so a new
    // view starts at the warning step.
    private var isFirst = false

    /**
     * Stops the timer when dismiss() is called; a close by the back key or an outside touch skips
     * this override and stops it in onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        cancelTime()
    }

    private fun cancelTime() {
        timer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelTime()
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    private val handler = Handler { message: Message ->
        number--
        getBinding().tvCheHui.text = "仍然撤回( $number )"
        // After ten ticks the counter goes from 10 to 0, so the timer is cancelled and the label
        // drops its count.
        if (number <= 0) {
            cancelTime()
            getBinding().tvCheHui.text = "仍然撤回"
        }
        // Returning false lets the Handler also run its own handleMessage.
        false
    }

    override fun initView(view: View) {

        with(getBinding()) {

            number = 10
            isFirst = true
            ivCancel.setOnClickListener {
                dismiss()
                agree(false)
            }

            tvClose.setOnClickListener {
                dismiss()
                agree(false)

            }

            tvCheHui.setOnClickListener {

                // Presses are ignored while the countdown is still running.
                if (number > 0) {
                    return@setOnClickListener
                }

                if (isFirst) {
                    tvDes.text = "无法继续使用应用,由于您不同意我们继续向您提供基于收集数据的基础服务，您将无法使用内容中心，是否确认撤回对内容中心隐私政策的同意？"

                    isFirst = false
                } else {
                    agree(true)
                    dismiss()
                }


            }

            //倒计时
            timer = Timer()
            // The first tick fires at once, so the label shows 9 right away. run() executes on the
            // Timer thread, which is why the view update is handed to the handler.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(1)
                }
            }, 0, 1000)

        }



    }

    override fun getLayoutId(): Int {

        return R.layout.dialog_chehui_new

    }
}
