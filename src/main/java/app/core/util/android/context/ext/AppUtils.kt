/*
 * Static helpers for screens: keyboard-visibility listening, string and clipboard lookups, and a
 * storage-permission request that answers through PermissionCallback.
 */
package app.core.util.android.context.ext

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import core.app.util.extensions.common.MarketActivityDao

/** The validation screen's helpers, and the order history's (part native-market-trade). */
object AppUtils {
    /** Tells [listener] whether the soft keyboard is shown, each time the window's layout changes. */
    @JvmStatic
    fun attachListener(activity: Activity, listener: (Boolean) -> Unit) {
        // The work is done by MarketActivityDao.AppUtils; this only exposes it as a static call.
        MarketActivityDao.AppUtils.addKeyboardVisibilityListener(activity, listener)
    }

    /** Told whether storage access was given. */
    interface PermissionCallback {
        /**
         * Called once per request: immediately with true when access is already granted, otherwise
         * with the user's answer.
         */
        fun onPermissionResult(granted: Boolean)
    }

    @JvmStatic
    fun getStringResource(context: Context, res: Int): String = context.getString(res)

    /**
     * The cast holds because CLIPBOARD_SERVICE always gives a ClipboardManager.
     */
    @JvmStatic
    fun getClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** Asks for storage access unless given; [activity] must not be started yet. */
    @JvmStatic
    fun requestStoragePermission(activity: ComponentActivity, callback: PermissionCallback) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // When access is already granted, the callback answers synchronously and no launcher is
        // registered.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(true)
        } else {
            // registerForActivityResult throws IllegalStateException once the activity is STARTED,
            // which is why it must not be started yet. Each call registers a new launcher.
            activity.registerForActivityResult(ActivityResultContracts.RequestPermission(), callback::onPermissionResult).launch(permission)
        }
    }
}
