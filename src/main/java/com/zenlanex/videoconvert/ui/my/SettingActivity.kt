/*
 * A settings screen that runs account cancellation and logout requests and checks or requests
 * permission to draw over other apps. Each account action shows a progress dialog, starts the
 * request on an IO coroutine, then switches to Main to show a toast with the result and dismiss
 * that same dialog.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.ActivitySettingBinding
import com.zenlanex.videoconvert.until.my.DialogManagerTool
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    override fun getLayoutId(): Int {
       return R.layout.activity_setting
    }
    override fun initData() {
        getBinding().apply {

        }
    }

    /**
     * 注销账号
     */
    private fun cancelLogin(){
        DialogManagerTool.instance.showProgressDialog(this,"正在为您处理中！请稍等。")
        CoroutineScope(Dispatchers.IO).launch {
            // The callback's boolean picks the success or failure wording, and the result handling
            // moves to Main because toasts and dialogs must be touched on the UI thread.
            UserHttpApiTool.cancel { r->
                CoroutineScope(Dispatchers.Main).launch {
                    showToast("注销账号"+(if(r) "成功" else "失败")+"!")
                    DialogManagerTool.instance.dismissProgressDialog()
                }
            }
        }

    }

    /**
     * 退出登录
     */
    private fun exitLogin(){
        DialogManagerTool.instance.showProgressDialog(this,"正在为您处理中！请稍等。")
        CoroutineScope(Dispatchers.IO).launch {
            UserHttpApiTool.quit { r->
                CoroutineScope(Dispatchers.Main).launch {
                    showToast("退出账号"+(if(r) "成功" else "失败")+"!")
                    DialogManagerTool.instance.dismissProgressDialog()
                }
            }
        }

    }

    /**
     * 判断是否获得了悬浮权限
     */
    private fun hasOverlayPermission(context: Context): Boolean {
        // This reports the state without asking the user; requestOverlayPermission is the step
        // that prompts.
        return Settings.canDrawOverlays(context)
    }

    /**
     * 申请悬浮权限
     */
    private fun requestOverlayPermission(context: Context) {
        // The package URI opens the overlay settings page for this app only.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
        // The new-task flag lets startActivity work when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
