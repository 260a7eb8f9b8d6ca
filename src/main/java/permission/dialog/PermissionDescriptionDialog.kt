package permission.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.permission.PermissionsData
import cn.torretia.permissions.R

/**
 * This class represents a custom dialog that provides a description of permissions data
 * and allows for customization of the dialog's appearance.
 *
 * @constructor Creates a [PermissionDescriptionDialog] with the provided context.
 * @param context The context to be associated with the dialog.
 */
internal class PermissionDescriptionDialog(context: Context) :
    Dialog(context, R.style.Dialog_Fullscreen) {

    /**
     * Stays null until setPermissionsData is called. onStart reads it with safe calls, so the
     * dialog still shows without it, but with no description and no custom style.
     */
    private var permissionsData: PermissionsData? = null
    private lateinit var descriptionView: TextView

    /**
     * Sets the permissions data to be displayed in the dialog.
     *
     * @param permissionsData The permissions data to be displayed.
     * @return This instance of [PermissionDescriptionDialog] for method chaining.
     */
    fun setPermissionsData(permissionsData: PermissionsData): PermissionDescriptionDialog {
        this.permissionsData = permissionsData
        return this
    }

    /**
     * Initializes the dialog by setting up the layout and UI elements.
     *
     * @param savedInstanceState The saved instance state.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permanager_dialog_permissions)
        // Bound before the window check below, so onStart never reads an uninitialized lateinit
        // even when there is no window.
        descriptionView = findViewById(R.id.tvPreposition)
        // Neither back nor an outside tap closes this dialog. It stays until dismissed in code.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val window = window ?: return
        with(window) {
            setGravity(Gravity.TOP)
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        val attributes = window.attributes
        attributes?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Window layout params are in pixels, so 900 is the same pixel width on every screen
            // density.
            width = 900
        }
        // Assigning the attributes back is what makes the window apply the edited width and
        // height.
        window.attributes = attributes
    }

    /**
     * When the dialog is started, sets the displayed text and style customization based on the provided data.
     */
    override fun onStart() {
        super.onStart()
        // onStart runs on every show, unlike onCreate. Data set after the first show appears the
        // next time the dialog is shown.
        descriptionView.text = "权限说明：\n" +
                (permissionsData?.descriptionValue ?: "") +
                "您如果拒绝开启，将无法使用上述功能。"
        permissionsData?.prepositionTextViewDataValue?.run {
            descriptionView.textSize = textSizeValue
            // textColorValue must be a string Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise this throws.
            descriptionView.setTextColor(Color.parseColor(textColorValue))
            // -1 means no background was given, so the layout's own background is kept.
            if (bgResourceValue != -1) descriptionView.setBackgroundResource(bgResourceValue)
            if (typefaceValue !== null) descriptionView.typeface = typefaceValue
            if (layoutParamsValue !== null) descriptionView.layoutParams = layoutParamsValue
        }
    }
}
