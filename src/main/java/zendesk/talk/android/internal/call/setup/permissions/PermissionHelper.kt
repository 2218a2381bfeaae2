/*
 * Checks, requests and reads the result of the single RECORD_AUDIO runtime permission for call
 * setup. A caller first checks arePermissionGranted, then calls requestPermission. It later
 * forwards the activity's permission callback to onPermissionsResult, which maps it to a
 * PermissionResult. The private request code ties the callback back to the request made here.
 */
package zendesk.talk.android.internal.call.setup.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import zendesk.talk.android.internal.utils.isPermissionGranted

/** @suppress */
internal class PermissionHelper(private val context: Context) {

    @Suppress("StringLiteralDuplication")
    fun arePermissionGranted(): Boolean = context.isPermissionGranted(
        REQUIRED_PERMISSION
    )

    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(REQUIRED_PERMISSION),
            RECORD_AUDIO_PERMISSIONS_REQUEST
        )
    }

    fun onPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray
    ): PermissionResult? {
        // Results for other request codes, or an empty array from a cancelled request, yield null
        // so the caller can ignore them.
        return if (requestCode == RECORD_AUDIO_PERMISSIONS_REQUEST && grantResults.isNotEmpty()) {
            // The rationale check runs before the grant check, so a result the system still allows
            // asking again is reported as DENIED whatever grantResults holds.
            if (activity.shouldShowRationale()) {
                PermissionResult.DENIED
            } else if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                PermissionResult.GRANTED
            } else {
                // No rationale and not granted means the system will not show the dialog again, so
                // only a settings change can grant it.
                PermissionResult.DENIED_NEVER_ASK_AGAIN
            }
        } else {
            null // No results to process
        }
    }

    private fun Activity.shouldShowRationale() =
        ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSION)

    private companion object {
        // Must match between requestPermissions and onPermissionsResult; both read this constant.
        const val RECORD_AUDIO_PERMISSIONS_REQUEST = 130
        const val REQUIRED_PERMISSION = Manifest.permission.RECORD_AUDIO
    }
}
