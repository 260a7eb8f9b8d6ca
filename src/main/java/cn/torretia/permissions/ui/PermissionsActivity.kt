/*
 * Obtains the runtime permissions listed in a PermissionsData read from the launching intent,
 * optionally securing all-files access first, and reports the outcome by calling
 * PermissionsManager.dataCall with true or false before finishing. onCreate chooses between a
 * one-time hint dialog, whose answer is kept in SharedPreferences, and an optional description
 * dialog shown beside the request. Both paths reach askPermissions, whose system request returns
 * through onRequestPermissionsResult. A false stored under permissionsKey after a denial makes
 * askPermissions skip the system request. Returns to this screen are handled in onResume, driven
 * by the pendingSettingsReturn and isRefuseShowDialog flags that the dialog handlers set.
 */
package cn.torretia.permissions.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionsData
import permission.dialog.PermissionDeniedDialog
import permission.dialog.PermissionDescriptionDialog
import permission.dialog.PermissionHintDialog
import manager.PermissionsManager

class PermissionsActivity : AppCompatActivity() {

    /**
     * On Android 11 and above without access, the callback is not invoked. The settings button
     * hands the follow-up to onResume through pendingSettingsReturn, and the cancel button reports
     * false and finishes. Below Android 11, or with access already held, callback(true) runs at
     * once.
     */
    private fun requestAllFilesAccess(callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            callback(true)
        } else {
            AlertDialog.Builder(this)
                .setMessage("我们需要获取您的所有文件访问权限,才能保证该功能正常使用")
                .setPositiveButton("前往设置") { dialog: DialogInterface, which: Int ->
                    onSettingsClick(this,dialog, which)
                }
                .setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
                    onCancelClick(this, dialog, which)
                }
                .create().apply {
                    // Both are off so that back presses and outside taps cannot close the dialog
                    // without one of the two buttons reporting a result.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }.show()
        }
    }

    /**
     * Runs on every resume, including the first one after onCreate, so both branches are gated by
     * flags that only dialog callbacks set.
     */
    override fun onResume() {
        super.onResume()
        // isRefuseShowDialog becomes true when the denied dialog's callback passes true; the next
        // resume rechecks every permission and ends the activity either way. Example: with two
        // permissions where one is still denied, allGranted ends false and dataCall receives
        // false.
        if(isRefuseShowDialog){
            allGranted = true
            for (permission in permissionsData.permissionsListValue) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }
            }
            if (allGranted) {
                this.dialog?.dismiss()
                PermissionsManager.dataCall?.let { it(true) }
                finish()
            } else {
                this.dialog?.dismiss()
                PermissionsManager.dataCall?.let { it(false) }
                finish()
            }
        }
        // 检查标志并处理结果
        if (sdPermissionsFlag && pendingSettingsReturn) {
            // Reached only after the settings button was pressed. If access was granted there, the
            // normal request continues; otherwise the caller gets false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                askPermissions()
            } else {
                PermissionsManager.dataCall?.let { it(false) }
                finish()
            }
            // 重置标志
            pendingSettingsReturn = false
        }

    }

    /**
     * finish only schedules destruction, so dismissing the dialog afterwards still runs.
     */
    private fun onCancelClick(activity: PermissionsActivity, dialog: DialogInterface, which: Int) {
        PermissionsManager.dataCall?.let { it(false) }
        activity.finish()
        dialog.dismiss()
    }

    /**
     * Opens the per-app all-files access settings screen for this package; the flag set here is
     * what onResume checks when the user comes back.
     */
    private fun onSettingsClick(activity: PermissionsActivity, dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivity(intent)
        activity.pendingSettingsReturn = true
        dialog.dismiss()
    }

    /**
     * Created in onCreate only when isPrepositionShowDialogValue is set and null otherwise, hence
     * the safe calls wherever it is dismissed.
     */
    private var dialog: PermissionDescriptionDialog? = null
    private var isRefuseShowDialog = false
    private var pendingSettingsReturn = false

    companion object {

        const val NONE = 0

        @JvmStatic
        fun proceedWithRequest(activity: PermissionsActivity) {
            // 继续申请权限的逻辑
            activity.askPermissions()
        }
    }

    /**
     * Both are assigned at the start of onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    /**
     * Read lazily on first access, in onCreate. API 33 and up use the typed getSerializableExtra
     * overload. If the extra is absent, the cast to the non-null type throws.
     */
    private val permissionsData: PermissionsData by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("dataList", PermissionsData::class.java)
        } else {
            intent.getSerializableExtra("dataList")
        } as PermissionsData
    }
    private val sdPermissionsFlag: Boolean by lazy {  intent.getBooleanExtra("isSdPermissions", false) }

    private val permissionRequestCode = 1
    private var allGranted = true

    /**
     * Set in onCreate from the list's toString, so for a standard list the same permissions in
     * another order give a different key.
     */
    private var permissionsKey = ""

    /**
     * The condition also passes when every permission is already granted, so
     * onRequestPermissionsResult still delivers the true result. Otherwise, with no refuse dialog
     * configured the caller gets false at once; with one, the denied dialog decides.
     */
    private fun askPermissions() {
        // The flag defaults to true and is stored as false after a denial, so a later run skips
        // the system request unless the permissions have since been granted.
        if (preferences.getBoolean(permissionsKey, true) ||
            permissionsData.permissionsListValue.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            }) {
            // The outcome arrives asynchronously in onRequestPermissionsResult under
            // permissionRequestCode.
            val permissions = permissionsData.permissionsListValue.toTypedArray()
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
        }else{
            if (!permissionsData.isRefuseShowDialogValue) {
                PermissionsManager.dataCall?.let { it(false) }
                finish()
            }else{
                PermissionDeniedDialog(this)
                    .setContent(permissionsData.descriptionValue, permissionsData.refuseTextViewDataValue)
                    .setCallback {
                        // true defers the final result to the next onResume, and false reports the
                        // denial now. Unlike the dialog in onRequestPermissionsResult, this
                        // callback leaves the stored flag untouched.
                        isRefuseShowDialog = it
                        this.dialog?.dismiss()
                        if (!it) {
                            PermissionsManager.dataCall?.let { it1 -> it1(false) }
                            finish()
                        }
                    }
                    .show()
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before any branch below reaches askPermissions, which reads preferences.
        preferences = application.getSharedPreferences("data", MODE_PRIVATE)
        editor = preferences.edit()
        permissionsKey = permissionsData.permissionsListValue.toString()
        // Show single-use dialog
        if (permissionsData.separateShowDialogValue) {
            // Inside this branch separateShowDialogValue is true, so the key is permissionsKey
            // followed by "true". The default false makes a first launch show the hint dialog.
            if (preferences.getBoolean(permissionsKey+permissionsData.separateShowDialogValue, false)) {
                // Already agreed before: request the permissions directly
                if (sdPermissionsFlag) {
                    // When access is missing, requestAllFilesAccess shows its own dialog and skips
                    // this callback, which leaves the continuation to onResume.
                    requestAllFilesAccess { granted ->
                        if (granted) {
                            askPermissions()
                        }
                    }
                }else{
                    askPermissions()
                }
            } else {
                // A refusal is stored as false, the same value as never having answered, so the
                // hint dialog appears again on the next launch; only agreement is remembered.
                PermissionHintDialog(this)
                    .setContent(permissionsData.descriptionValue, permissionsData.separateTextViewDataValue)
                    .showWithCallback { isAgree ->
                        editor.putBoolean(
                            permissionsKey+permissionsData.separateShowDialogValue,
                            isAgree
                        )
                        editor.apply()
                        if (isAgree) {
                            if (sdPermissionsFlag) {
                                requestAllFilesAccess { granted ->
                                    if (granted) {
                                        proceedWithRequest(this)
                                    }
                                }
                            }else{
                                proceedWithRequest(this)
                            }
                        } else {
                            PermissionsManager.dataCall?.let { it(false) }
                            finish()
                        }
                    }

            }
        } else {
            // General request pop-up window
            if (permissionsData.isPrepositionShowDialogValue) {
                // Shown alongside the request and left open until a result path or onDestroy
                // dismisses it.
                dialog = PermissionDescriptionDialog(this).setPermissionsData(permissionsData).apply {
                    show()
                }
            }
            if (sdPermissionsFlag) {
                requestAllFilesAccess { granted ->
                    if (granted) {
                        proceedWithRequest(this)
                    }
                }
            }else{
                proceedWithRequest(this)
            }

        }
    }

    /**
     * Dismissed before super.onDestroy so that the dialog does not outlive the activity window.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Grant state is re-read with checkSelfPermission instead of grantResults, and the loop
        // stops at the first denied permission.
        if (requestCode == permissionRequestCode) {
            allGranted = true
            for (permission in permissionsData.permissionsListValue) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                this.dialog?.dismiss()
                PermissionsManager.dataCall?.let { it(true) }
                finish()
            } else {
                // Written before the optional dialog, so a later askPermissions skips the system
                // request unless the permissions have been granted in the meantime.
                editor.putBoolean(permissionsKey, false)
                editor.apply()
                if (!permissionsData.isRefuseShowDialogValue) {
                    PermissionsManager.dataCall?.let { it(false) }
                    finish()
                }else{
                    PermissionDeniedDialog(this)
                        .setContent(permissionsData.descriptionValue, permissionsData.refuseTextViewDataValue)
                        .setCallback {
                            isRefuseShowDialog = it
                            // Overwrites the false stored above with the user's choice: true lets
                            // a later run show the system request again, and false keeps it
                            // skipped.
                            editor.putBoolean(permissionsKey, it)
                            editor.apply()
                            this.dialog?.dismiss()
                            if (!it) {
                                PermissionsManager.dataCall?.let {
                                    it(false)
                                }
                                finish()
                            }
                        }
                        .show()
                }
            }
        }
    }
}
