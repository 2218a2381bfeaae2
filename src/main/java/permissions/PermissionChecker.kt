/*
 * Both functions return ContextCompat.checkSelfPermission for the given context and permission
 * name; checkPermission only forwards to checkSelfPermission, so the two always answer alike.
 */
package permissions

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Asks whether this app holds a permission, as the network collectors do before they query the
 * ConnectivityManager. Both answer PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
object PermissionChecker {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        checkSelfPermission(context, permission)
}
