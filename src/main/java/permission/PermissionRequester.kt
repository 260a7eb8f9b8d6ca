package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.permission.PermissionsData
import manager.PermissionsManager

/**
 * The permission builder: a description, the permissions, and with setStrict all-files access
 * asked first. request runs the PermissionsActivity flow; the callback gets true only when all
 * are granted.
 */
open class PermissionRequester {

    private var description = ""
    private var permissions: List<String> = emptyList()
    private var isSdPermissions = false

    fun setPermissions(description: String, permissions: List<String>) = apply {
        this.description = description
        // An empty list is the callers' storage request ("我们需要您的存储权限…").
        this.permissions = permissions.ifEmpty { listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
    }

    fun setRationale(description: String, permissions: List<String>) = setPermissions(description, permissions)

    fun withMessage(description: String, permissions: List<String>) = setPermissions(description, permissions)

    fun withExplanation(description: String, permissions: List<String>) = setPermissions(description, permissions)

    fun setStrict() = apply { isSdPermissions = true }

    fun build() = this

    fun request(activity: Activity, callback: (Boolean) -> Unit) {
        PermissionsManager.request(activity, PermissionsData(description, permissions), isSdPermissions, callback)
    }

    /**
     * Added to a FragmentManager to reach the activity hosting it; removes itself once attached.
     */
    class HostFragment : Fragment() {
        var onAttached: ((FragmentActivity) -> Unit)? = null

        override fun onAttach(context: Context) {
            super.onAttach(context)
            onAttached?.invoke(requireActivity())
            onAttached = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun create() = PermissionRequester()

        @JvmStatic
        fun request(fragmentManager: FragmentManager, callback: PermissionCallback, vararg permissions: String) {
            val host = HostFragment()
            host.onAttached = { activity ->
                create().setPermissions("", permissions.toList()).request(activity) { if (it) callback.onGranted() }
            }
            fragmentManager.beginTransaction().add(host, "PermissionRequester").commitAllowingStateLoss()
        }
    }
}
