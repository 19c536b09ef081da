// Stand-in for TedPermission (not served): checks the asked permissions with the platform and
// tells the listener whether all are granted, or which ones are denied.
package com.gun0912.tedpermission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface PermissionListener {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermissions: List<String>)
}

class TedPermission private constructor(private val context: Context) {
    private var listener: PermissionListener? = null
    private var permissions: Array<out String> = emptyArray()

    fun setPermissionListener(listener: PermissionListener) = apply { this.listener = listener }

    fun setDeniedMessage(message: CharSequence) = this

    fun setPermissions(vararg permissions: String) = apply { this.permissions = permissions }

    /**
     * Only reads the current grants and never prompts; TedPermission first asks the user for the
     * missing permissions.
     */
    fun check() {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) listener?.onPermissionGranted() else listener?.onPermissionDenied(denied)
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = TedPermission(context)
    }
}
