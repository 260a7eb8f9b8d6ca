package app.permission

import android.graphics.Typeface
import android.view.ViewGroup
import java.io.Serializable

/**
 *Description : 授权前显示对话框TextView的样式封装
 */
data class PrepositionTextViewData(
    //字体大小
    val textSize: Float,
    //权限原因弹框字体颜色
    val textColor: String,
    //权限原因弹框背景
    val bgResource: Int = -1,
    //权限原因一的字体样式
    @Transient val typeface: Typeface? = null,
    @Transient val layoutParams: ViewGroup.LayoutParams? = null
) : Serializable {
    // The names the permission dialogs read.
    val textSizeValue get() = textSize
    val textColorValue get() = textColor
    val bgResourceValue get() = bgResource
    val typefaceValue get() = typeface
    val layoutParamsValue get() = layoutParams
}
