/*
 * Shows the tool screen and binds each tool icon to an audio page. The empty-state icon opens its
 * page directly. The other four icons pass a launch lambda to requestPermission, which runs it
 * only once storage access is confirmed. onViewCreated calls initView, so the listeners are bound
 * after the view exists.
 */
package com.zenlanex.videoconvert.fragment

import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentManager
import com.valrotia.base.view.BaseNoNetFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.FragmentToolBinding
import com.zenlanex.videoconvert.dialog.PermissionGetDialog
import com.zenlanex.videoconvert.ui.home.AudioStorePage
import com.zenlanex.videoconvert.ui.tesetool.AudioEmptyPage
import permission.PermissionTip

class ToolFragment: BaseNoNetFragment<FragmentToolBinding>() {

    private fun initView(){
        // If the binding is null, no click listeners are set and the icons do nothing.
        getBinding()?.apply {
            ivNullSetting.setOnClickListener {
                startActivity(AudioEmptyPage::class.java)
            }

            // This icon and the next two share one pattern and differ only in the title and type
            // strings passed to AudioStorePage.launch.
            ivDanRu.setOnClickListener {
                requestPermission(childFragmentManager){
                    AudioStorePage.launch(requireActivity(),"淡入淡出","type_fade",false)
                }

            }

            ivMix.setOnClickListener {
                requestPermission(childFragmentManager) {
                    AudioStorePage.launch(requireActivity(),"音频混合","type_mix",false)
                }
            }

            ivSpeed.setOnClickListener {
                requestPermission(childFragmentManager) {
                    AudioStorePage.launch(requireActivity(),"变速","type_spedd",false)
                }
            }

            ivBgm.setOnClickListener {
                requestPermission(childFragmentManager) {
                    // This icon uses launchForFormat instead, with its own name and key strings
                    // and no boolean flag.
                    AudioStorePage.launchForFormat(requireActivity(),"bgm","func_format_bgm")
                }
            }
        }
    }

    private fun requestPermission(supportFragmentManager: FragmentManager,onSuccess:()->Unit){
        // On Android 11 (API 30) and above, access depends on all-files access rather than a
        // runtime permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // onSuccess is not called on this path, so the tool opens only on a later tap once
                // access has been granted.
                PermissionGetDialog(true) { ok ->
                    if (ok) {
                        val intent = Intent()
                        // Opens the system settings screen for all-files access.
                        intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                        startActivity(intent)
                    }

                }.show(supportFragmentManager, "qx")
            } else {
                onSuccess.invoke()
            }
        } else {
            // Below API 30, PermissionTip makes the request and reports the result as a boolean.
            PermissionTip.create().withMessage(
                "我们需要您的存储权限，您才能正常使用相关功能。", emptyList()
            ).build().request(requireActivity()) {
                // A false result does nothing, and no page opens.
                if (it){
                    onSuccess.invoke()
                }
            }
        }
    }


    override fun onViewCreated() {
        initView()
    }

    override fun getLayoutId(): Int {
      return R.layout.fragment_tool
    }
}
