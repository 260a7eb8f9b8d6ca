package permission.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.permission.RefuseTextViewData
import cn.torretia.permissions.R

/**
 * This class represents a custom dialog that informs the user about if permissions are denied
 * and allows them to set permissions in the system settings.
 *
 * @constructor Creates a [PermissionDeniedDialog] with the provided context.
 * @param context The context to be associated with the dialog.
 */
internal class PermissionDeniedDialog(context: Context) :
    Dialog(context, R.style.Dialog_Fullscreen) {

    /**
     * Stays null unless setCallback is called. The buttons then only dismiss.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var styleData: RefuseTextViewData? = null
    private var content: String = ""
    private lateinit var bgLayout: ViewGroup
    private lateinit var okView: TextView
    private lateinit var breakView: TextView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView

    /**
     * Handles the click event for the "OK" button in the dialog by opening the app's settings.
     *
     * @param view The view associated with the "OK" button.
     */
    private fun OnOkClick(view: View) {
        try {
            // The "package:" URI names this app, so the settings screen opens on its own detail
            // page.
            val packageURI = Uri.parse("package:" + context.packageName)
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            // If the detail page can't be opened, this falls back to the general application
            // settings list.
            val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
            context.startActivity(intent)
        }
        // true only means the user was sent to settings. It does not mean any permission was
        // granted.
        callback?.invoke(true)
        dismiss()
    }

    /**
     * Handles the click event for the "Break" button in the dialog.
     *
     * @param view The view associated with the "Break" button.
     */
    private fun OnBreakClick(view: View) {
        // false means the user declined to open settings.
        callback?.invoke(false)
        dismiss()
    }

    /**
     * Sets the callback to be invoked based on user interaction (OK or Break).
     *
     * @param dataCall The callback to be invoked based on user interaction.
     * @return This instance of [PermissionDeniedDialog] for method chaining.
     */
    fun setCallback(dataCall: (Boolean) -> Unit): Dialog {
        this.callback = dataCall
        return this
    }

    /**
     * Sets the content and custom style data for the dialog.
     *
     * @param content The content to be displayed in the dialog.
     * @param refuseTextViewData The optional custom style data for the dialog.
     * @return This instance of [PermissionDeniedDialog] for method chaining.
     */
    fun setContent(
        content: String,
        refuseTextViewData: RefuseTextViewData?
    ): PermissionDeniedDialog {
        // Applied in onStart, so set this before show() or before the next show.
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
        // Back and outside taps can't close it. Only the two buttons do, and each reports to the
        // callback if one is set.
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
        // Reassigning the attributes makes the window apply the edited width and height.
        window?.attributes = window?.attributes
    }

    /**
     * When the dialog is started, sets the displayed content and applies custom style data.
     */
    override fun onStart() {
        super.onStart()
        // Unlike PermissionHintDialog, the title and button labels are not set here. They keep
        // whatever the shared toast layout defines.
        contentView.text = "权限被拒：\n" +
                content +
                "\n您拒绝了我们的权限申请，我们无法为您继续服务哦，您可以选择前往设置开启这些权限。"
        styleData?.run {
            if (dialogBgResourceValue != -1) bgLayout.setBackgroundResource(dialogBgResourceValue)
            // Gravity changes only when style data is given. Otherwise the theme's placement
            // stays.
            window?.setGravity(dialogGravityValue)
            titleView.setTextColor(textTitleColorValue)
            // The title is 4 units larger than the body. For example, textSizeValue 16 gives a
            // 20sp title.
            titleView.textSize = (textSizeValue + 4).toFloat()
            if (textTitleTypeface != null) titleView.typeface = textTitleTypeface
            contentView.setTextColor(textContentColorValue)
            contentView.textSize = textSizeValue.toFloat()
            if (typefaceValue != null) {
                okView.typeface = typefaceValue
                breakView.typeface = typefaceValue
                contentView.typeface = typefaceValue
            }
            okView.textSize = textSizeValue.toFloat()
            okView.setTextColor(textOkColorValue)
            // A value of -1 for a resource keeps the layout's own background for that view.
            if (textOkResourceValue != -1) okView.setBackgroundResource(textOkResourceValue)
            breakView.textSize = textSizeValue.toFloat()
            breakView.setTextColor(textBreakColorValue)
            if (textBreakResourceValue != -1) breakView.setBackgroundResource(
                textBreakResourceValue
            )
        }
    }
}
