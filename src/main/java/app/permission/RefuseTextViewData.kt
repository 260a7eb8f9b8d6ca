package app.permission

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import java.io.Serializable

/**
 *Description : 拒绝后显示对话框TextView的样式封装
 */
data class RefuseTextViewData(
    //字体大小
    val textSize: Float,
    //权限拒绝后的弹框背景
    val dialogBgResource: Int = -1,
    //弹框内部TextView的整体对齐方式
    val dialogGravity: Int = Gravity.CENTER,
    //标题字体的颜色
    val textTitleColor: Int = Color.BLACK,
    //标题字体的样式
    @Transient val textTitleTypeface: Typeface? = null,
    //内容字体的颜色
    val textContentColor: Int = Color.RED,
    //确认按钮字体的颜色
    val textOkColor: Int = Color.WHITE,
    //确认按钮背景资源id
    val textOkResource: Int = -1,
    //取消按钮字体的颜色
    val textBreakColor: Int = Color.GRAY,
    //取消按钮背景资源id
    val textBreakResource: Int = -1,
    //弹框中控件显示方向 默认水平
    val orientation: Int = 0,
    //内容字体的样式
    @Transient val typeface: Typeface? = null,
    @Transient val layoutParams: ViewGroup.LayoutParams? = null
) : Serializable {
    // The names the permission dialogs read.
    val textSizeValue get() = textSize
    val dialogBgResourceValue get() = dialogBgResource
    val dialogGravityValue get() = dialogGravity
    val textTitleColorValue get() = textTitleColor
    val textContentColorValue get() = textContentColor
    val textOkColorValue get() = textOkColor
    val textOkResourceValue get() = textOkResource
    val textBreakColorValue get() = textBreakColor
    val textBreakResourceValue get() = textBreakResource
    val typefaceValue get() = typeface
}
