/*
 * Home tab of audio tools: initView links each tile to a launch action, and every action except
 * settings and recorder runs only through requestPermission, which checks storage access first. On
 * Android 11 and later that check is for all-files access, asked for through a dialog that sends
 * the user to system settings. Earlier versions use a runtime request through PermissionHelper.
 * The VIP badge is recomputed from UserSettings in initView, onResume and onHiddenChanged, so it
 * follows status changes whether the fragment comes back by resuming or by being shown again.
 */
package com.zenlanex.videoconvert.fragment

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentManager
import permission.PermissionHelper
import com.valrotia.base.util.UserSettings
import com.valrotia.base.view.BaseNoNetFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.FragmentAudioBinding
import com.zenlanex.videoconvert.dialog.PermissionGetDialog
import com.zenlanex.videoconvert.ui.home.AudioRecorderPage
import com.zenlanex.videoconvert.ui.home.AudioStorePage
import com.zenlanex.videoconvert.media.VideoPicker
import com.zenlanex.videoconvert.ui.my.MyActivity

class HomeAudioFragment: BaseNoNetFragment<FragmentAudioBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_audio
    }

    /**
     * Runs on each view creation via onViewCreated; if getBinding returns null, no listener is set
     * and the tiles do nothing.
     */
    private fun initView(){
        getBinding()?.apply {
            ivSetting.setOnClickListener { startActivity(MyActivity::class.java) }
            ivVip.visibility = if(UserSettings.isVip3()) View.VISIBLE else View.INVISIBLE
            ivLuYin.setOnClickListener { startActivity(AudioRecorderPage::class.java) }
            // INVISIBLE rather than GONE keeps the tile's space in the layout, so the grid does
            // not shift when the flag changes.
            ivWenZi.visibility = if(UserSettings.isSwitchFlag()) View.INVISIBLE else View.VISIBLE
            // childFragmentManager is passed so the permission dialog is attached to this
            // fragment's child stack.
            ivCaiJian.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launch(requireActivity(),"剪切","type_clip",false)
            } }
            ivTiQu.setOnClickListener { requestPermission(childFragmentManager){
                VideoPicker.startSingleChoosePicker(requireActivity(), 4353)
            } }
            ivPinJie.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launch(requireActivity(),"拼接","type_joint",false)
            } }
            ivWenZi.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launch(requireActivity(),"音频转文字","type_audio_text",false)
            } }
            ivToMp3.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "mp3", "func_format_mp3")
            } }
            ivToAcc.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "aac", "func_format_aac")
            } }
            ivToWma.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "wma", "func_format_wma")
            } }
            ivToM4a.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "m4a", "func_format_m4a")
            } }
            ivToWav.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "wav", "func_format_wav")
            } }
            ivToFlac.setOnClickListener { requestPermission(childFragmentManager){
                AudioStorePage.launchForFormat(requireActivity(), "flac", "func_format_flac")
            } }
        }
    }

    /**
     * On Android 11+ without access, the block is not run in this call: agreeing only opens the
     * settings page, so the user must tap the tile again after granting. Below Android 11 the
     * block runs only when the callback reports granted as true.
     */
    private fun requestPermission(fragmentManager: FragmentManager,block: () -> Unit){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // The agree callback gets a Boolean, and only true opens the all-files access
                // settings screen.
                PermissionGetDialog(true, agree = {
                    if (it) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivity(intent)
                    }
                }).show(fragmentManager, "qx")
            } else {
                block()
            }
        }else{
            PermissionHelper.create()
                .setRationale("我们需要您的存储权限，您才能正常使用相关功能。", emptyList())
                .build()
                .request(requireActivity()) { granted ->
                    if (granted) {
                        block()
                    }
                }
        }
    }

    /**
     * Showing a hidden fragment does not call onResume, so the badge is also refreshed here when
     * hidden becomes false.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            getBinding()?.ivVip?.visibility = if(UserSettings.isVip3()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Covers coming back from another activity, such as MyActivity opened from the settings icon.
     */
    override fun onResume() {
        super.onResume()
        getBinding()?.ivVip?.visibility = if(UserSettings.isVip3()) View.VISIBLE else View.INVISIBLE
    }

    override fun onViewCreated() {
        initView()
    }
}
