/*
 * Keeps the caller's callback in a shared field, then starts PermissionsActivity with the
 * permission data and the SD flag.
 */
package manager

import android.app.Activity
import android.content.Intent
import app.permission.PermissionsData
import cn.torretia.permissions.ui.PermissionsActivity

/**
 * Starts PermissionsActivity for one permission flow; the activity answers through dataCall.
 */
object PermissionsManager {

    /**
     * Holds one callback only, so a second request made before the first is answered replaces it.
     */
    var dataCall: ((Boolean) -> Unit)? = null

    fun request(activity: Activity, data: PermissionsData, isSdPermissions: Boolean, callback: (Boolean) -> Unit) {
        dataCall = callback
        activity.startActivity(
            Intent(activity, PermissionsActivity::class.java)
                .putExtra("dataList", data)
                .putExtra("isSdPermissions", isSdPermissions)
        )
    }
}
