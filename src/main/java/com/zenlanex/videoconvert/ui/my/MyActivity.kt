/*
 * Builds the account screen: a menu list fed to MyAdapter, plus an avatar, name and detail line
 * that are redrawn from UserSettings every time the activity resumes. The avatar opens
 * LoginActivity only while logged out, and the cancel-account button first asks for confirmation
 * through ZhuXiaoDialog. Both cancelling the account and logging out show a progress dialog, then
 * call UserHttpApiTool from an IO coroutine. When the callback returns, a Main coroutine shows the
 * result toast, dismisses the dialog and calls updateUserInfo.
 */
package com.zenlanex.videoconvert.ui.my

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.showToast
import com.valrotia.base.view.BaseActivity
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.adapter.my.MyAdapter
import com.zenlanex.videoconvert.databinding.FragmentMyBinding
import com.zenlanex.videoconvert.dialog.my.ZhuXiaoDialog
import com.zenlanex.videoconvert.until.my.DialogManagerTool
import com.zenlanex.videoconvert.until.myhttp.UserHttpApiTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyActivity : BaseActivity<FragmentMyBinding>() {
    private lateinit var adapter:MyAdapter

    override fun initData() {
        // 初始化 RecyclerView
        getBinding()?.apply {
            // The adapter is given the fragment manager, the row layout and this activity, so menu
            // rows can open dialogs or screens.
            adapter = MyAdapter(supportFragmentManager, R.layout.item_my,this@MyActivity)
            recyclerView.adapter = adapter
            // menuItems is declared below but is a property initializer that runs during
            // construction, so it is already filled when initData runs.
            adapter.setData(menuItems)
        }
        // 统一绑定所有点击事件
        bindClickListeners()
    }

    // 菜单项数据
    private val menuItems = arrayListOf<String>(
        "意见反馈",
        "联系客服",
        "关于我们",
        "隐私协议",
        "第三方共享清单",
        "撤回同意隐私协议"
    )

    /**
     * 绑定所有点击事件
     */
    private fun bindClickListeners() {
        // When getBinding returns null, no click listeners are attached and the buttons do
        // nothing.
        getBinding()?.apply {
            // Toolbar 返回按钮
            itToolbar.setNavigationOnClickListener { onBackClick(it) }
            // VIP 图标点击
            ivVipIcon.setOnClickListener { onVipClick(it) }
            // 头像点击
            ivTouXiang.setOnClickListener { onAvatarClick(it) }
            // 注销账号按钮
            tvCheHui.setOnClickListener { onCancelAccountClick(it) }
            // 退出登录按钮
            tvTuiLogin.setOnClickListener { onExitLoginClick(it) }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onVipClick(view: View) {
        startActivity(Intent(this, VipActivity::class.java))
    }

    private fun onAvatarClick(view: View) {
        // Tapping the avatar while logged in does nothing.
        if (!UserSettings.isLoggedIn) {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    private fun onCancelAccountClick(view: View) {
        if (UserSettings.isLoggedIn) {
            // cancelLogin runs only if the dialog callback passes true, and declining leaves the
            // account untouched.
            ZhuXiaoDialog { isOk ->
                if (isOk) cancelLogin()
            }.show(supportFragmentManager, "zhu_xiao")
        } else {
            showToast("暂无登录账号，无法注销")
        }
    }

    private fun onExitLoginClick(view: View) {
        exitLogin()
    }


    private fun cancelLogin() {
        // 显示进度对话框
        DialogManagerTool.showProgressDialog(this,"正在为您处理中！请稍等。")
        CoroutineScope(Dispatchers.IO).launch {
            // The result is passed to a Main-dispatcher coroutine because the toast, dialog
            // dismissal and view updates below touch the UI.
            UserHttpApiTool.cancel { isSuccess->
                CoroutineScope(Dispatchers.Main).launch {
                    showToast("注销账号${if (isSuccess) "成功" else "失败"}!")
                    // 取消进度对话框
                    DialogManagerTool.dismissProgressDialog()
                    // 更新 UI
                    updateUserInfo()
                }
            }
        }
    }


    private fun exitLogin() {
        // 显示进度对话框
        DialogManagerTool.showProgressDialog(this,"正在为您处理中！请稍等。")
        CoroutineScope(Dispatchers.IO).launch {
            UserHttpApiTool.quit { isSuccess->
                CoroutineScope(Dispatchers.Main).launch {
                    showToast("退出账号${if (isSuccess) "成功" else "失败"}!")
                    // 取消进度对话框
                    DialogManagerTool.dismissProgressDialog()
                    // 更新 UI
                    updateUserInfo()
                }
            }
        }
    }

    private fun updateUserInfo() {
        getBinding()?.apply {
            // 更新头像和用户名
            Glide.with(this@MyActivity)
                .load(UserSettings.userImgUrl)
                .placeholder(R.mipmap.ic_logo)
                .into(ivTouXiang)

            // An empty user name falls back to the guest label.
            tvName.text = if (UserSettings.userName == "") "游客账户"
            else UserSettings.userName

            // 更新按钮可见性和详细信息
            tvTuiLogin.visibility = if (UserSettings.isLoggedIn) View.VISIBLE else View.INVISIBLE

            // There are three cases: logged out shows the tap-avatar prompt, logged in without VIP
            // shows the upgrade prompt, and VIP shows the expiry prefix plus outTimeVip. When
            // outTimeVip equals the sentinel string, a fixed label is shown instead of the date.
            tvDetail.text = if (UserSettings.isLoggedIn) {
                if (UserSettings.isVip) {
                    "会员期限：" + if (UserSettings.outTimeVip == "9999-01-01") {
                        "永久"
                    } else {
                        UserSettings.outTimeVip
                    }
                } else {
                    "开通会员享特权"
                }
            } else {
                "点击头像登陆"
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_my
    /**
     * Refreshing here means that returning from LoginActivity or VipActivity shows the new state
     * without a restart.
     */
    override fun onResume() {
        super.onResume()
        // 刷新用户信息
        updateUserInfo()
    }

}
