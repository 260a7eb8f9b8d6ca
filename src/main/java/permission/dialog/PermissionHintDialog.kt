package permission.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.permission.RefuseTextViewData
import cn.torretia.permissions.R

/**
 * This class represents a custom dialog that displays permission usage information
 * and provides user options to allow or deny the permission.
 *
 * @constructor Creates a [PermissionHintDialog] with the provided context.
 * @param context The context to be associated with the dialog.
 */
internal class PermissionHintDialog(context: Context) :
    Dialog(context, R.style.Dialog_Fullscreen) {

    private var callback: ((Boolean) -> Unit)? = null
    private var styleData: RefuseTextViewData? = null
    private var content: String = ""
    private lateinit var bgLayout: ViewGroup
    private lateinit var okView: TextView
    private lateinit var breakView: TextView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView

    /**
     * Handles the click event for the "OK" button in the dialog.
     *
     * @param view The view associated with the "OK" button.
     */
    private fun OnOkClick(view: View) {
        // The callback runs before dismiss(). true means the user agreed.
        callback?.invoke(true)
        dismiss()
    }

    /**
     * Handles the click event for the "Break" button in the dialog.
     *
     * @param view The view associated with the "Break" button.
     */
    private fun OnBreakClick(view: View) {
        callback?.invoke(false)
        dismiss()
    }

    /**
     * Shows the dialog with a callback for user interaction.
     *
     * @param dataCall The callback to be invoked based on user interaction.
     */
    fun showWithCallback(dataCall: (Boolean) -> Unit) {
        // Stored before show() so the buttons wired in onCreate can report to it.
        this.callback = dataCall
        show()
    }

    /**
     * Sets the content and custom style data for the dialog.
     *
     * @param content The content to be displayed in the dialog.
     * @param refuseTextViewData The optional custom style data for the dialog.
     * @return This instance of [PermissionHintDialog] for method chaining.
     */
    fun setContent(content: String, refuseTextViewData: RefuseTextViewData?): PermissionHintDialog {
        // Style and text are applied in onStart, so call this before show(). If called later, it
        // takes effect on the next show.
        this.styleData = refuseTextViewData
        this.content = content
        return this
    }

    /**
     * Initializes the dialog by setting up the layout and UI elements.
     *
     * @param savedInstanceState The saved instance state.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permanager_dialog_toast)
        bgLayout = findViewById(R.id.llRefuseBg)
        okView = findViewById(R.id.tvOk)
        breakView = findViewById(R.id.tvBreak)
        titleView = findViewById(R.id.tvTitle)
        contentView = findViewById(R.id.tvContent)
        okView.setOnClickListener { OnOkClick(it) }
        breakView.setOnClickListener { OnBreakClick(it) }
        // Back and outside taps can't close it. The user leaves through a button, and each button
        // reports to the callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        window?.attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = 900
        }
        // Reassigning the attributes makes the window apply the width and height set above.
        window?.attributes = window?.attributes
    }

    /**
     * When the dialog is started, sets the displayed content and applies custom style data.
     */
    override fun onStart() {
        super.onStart()
        contentView.text = "权限说明：\n" +
                content +
                "\n如果您拒绝了我们的权限申请，我们无法为您继续服务哦！"
        styleData?.run {
            if (dialogBgResourceValue != -1) bgLayout.setBackgroundResource(dialogBgResourceValue)
            // Gravity changes only when style data is given. Otherwise the theme's placement
            // stays.
            window?.setGravity(dialogGravityValue)
            titleView.setTextColor(textTitleColorValue)
            // The title is 4 units larger than the body. For example, textSizeValue 14 gives an
            // 18sp title and 14sp content and buttons.
            titleView.textSize = (textSizeValue + 4).toFloat()
            if (textTitleTypeface != null) titleView.typeface = textTitleTypeface
            contentView.setTextColor(textContentColorValue)
            contentView.textSize = textSizeValue.toFloat()
            // One typeface covers the content and both buttons. The title uses textTitleTypeface.
            if (typefaceValue != null) {
                okView.typeface = typefaceValue
                breakView.typeface = typefaceValue
                contentView.typeface = typefaceValue
            }
            okView.textSize = textSizeValue.toFloat()
            okView.setTextColor(textOkColorValue)
            if (textOkResourceValue != -1) okView.setBackgroundResource(textOkResourceValue)
            breakView.textSize = textSizeValue.toFloat()
            breakView.setTextColor(textBreakColorValue)
            if (textBreakResourceValue != -1) breakView.setBackgroundResource(
                textBreakResourceValue
            )
        }
        // Set after the style block, so these labels always replace the layout text, whatever
        // style data is given.
        okView.text = "同意"
        breakView.text = "拒绝"
        titleView.text = "权限使用提示"
    }
}
