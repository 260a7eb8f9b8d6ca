/*
 * Explains why a permission is needed, showing the storage wording and icon when isStorage is set
 * and the recording wording and icon otherwise. Only the open button calls agree, and always with
 * true.
 */
package com.zenlanex.videoconvert.dialog

import android.app.Dialog
import android.view.View
import com.bumptech.glide.Glide
import com.valrotia.base.view.BaseDialogFragment
import com.zenlanex.videoconvert.R
import com.zenlanex.videoconvert.databinding.DialogPermissionGetBinding

class PermissionGetDialog(
    private val isStorage:Boolean = false,
    private val agree: (Boolean) -> Unit = {}
) : BaseDialogFragment<DialogPermissionGetBinding>() {

    override fun initConfig(dialog: Dialog?) {
        setDialogSize(0.7f, 400f)
    }

    override fun initView(view: View) {
        binding.run {
            // The same tvDes and ivIcon views are reused for both permission kinds; only the text
            // and the mipmap loaded through Glide change.
            if (isStorage){
                tvDes.text = "存储权限未开启，无法正常使用此功能，请到设置中打开存储权限～"
                Glide.with(root)
                    .load(R.mipmap.qx_icon_cunchu)
                    .into(ivIcon)
            }else{
                tvDes.text = "此功能需要录音权限，获取此权限我们将用于录音功能~"
                Glide.with(root)
                    .load(R.mipmap.qx_icon_luyin)
                    .into(ivIcon)
            }
            // Cancelling dismisses without calling agree, so callers get no callback for a
            // refusal.
            ivCancel.setOnClickListener {
                dismiss()
            }
            tvOpen.setOnClickListener {
                agree.invoke(true)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_get
    }

}
