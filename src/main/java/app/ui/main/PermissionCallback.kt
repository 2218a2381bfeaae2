/*
 * Checks the notification permission on the Anko background block. It posts the request to the UI
 * thread only when the permission is missing.
 */
package app.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galtedex.ui.main.MainActivity
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Run off the main thread when the main screen opens: without the permission to post
 * notifications (Android 13 and later), the screen asks for it.
 */
class PermissionCallback(private val activity: MainActivity) : (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<MainActivity>) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // ask.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.runOnUiThread {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
            }
        }
    }

    companion object {
        /**
         * The answer comes back to the activity's onRequestPermissionsResult with this code.
         */
        const val REQUEST_CODE = 71
    }
}
