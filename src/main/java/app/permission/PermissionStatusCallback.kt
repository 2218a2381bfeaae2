/*
 * Resolves a single-permission request to "granted", "denied" or "never_ask_again". It reads the
 * first grant result in args[0] and asks the activity in args[1] for a rationale only when the
 * permission was not granted.
 */
package app.permission

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.permissions.PermissionsModule

class PermissionStatusCallback(
    private val promise: Promise,
    private val permissionsModule: PermissionsModule,
    private val permission: String,
) : Callback {
    override fun invoke(vararg args: Any?) {
        val grantResults = args[0] as IntArray

        // An empty grant array counts as not granted, so it falls through to the rationale check
        // rather than failing on index 0.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            val activity = args[1] as PermissionAwareActivity
            // args[1] is cast only in this branch, so a granted result never needs the activity.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                promise.resolve("denied")
            } else {
                promise.resolve("never_ask_again")
            }
        } else {
            promise.resolve("granted")
        }
    }
}
