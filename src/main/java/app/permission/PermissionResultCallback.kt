/*
 * Turns a multi-permission request result into a string per permission, added to the caller's
 * results map, and then resolves the promise with that map. args[0] must be the grant-result
 * array, aligned by index with permissions. args[1] must be the activity used for the rationale
 * check.
 */
package app.permission

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.permissions.PermissionsModule

class PermissionResultCallback(
    private val permissions: ArrayList<String>,
    private val results: WritableNativeMap,
    private val permissionsModule: PermissionsModule,
    private val promise: Promise,
) : Callback {
    override fun invoke(vararg args: Any?) {
        val grantResults = args[0] as IntArray
        val activity = args[1] as PermissionAwareActivity

        permissions.forEachIndexed { i, perm ->
            if (grantResults.size > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                results.putString(perm, "granted")
            } else if (activity.shouldShowRequestPermissionRationale(perm)) {
                results.putString(perm, "denied")
            } else {
                results.putString(perm, "never_ask_again")
            }
        }

        // The promise is resolved exactly once, after every permission in the list has an entry.
        promise.resolve(results)
    }
}
