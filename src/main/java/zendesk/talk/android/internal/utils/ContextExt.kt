/*
 * Provides small helpers for checking a permission and reading serializable intent extras across
 * API levels.
 */
package zendesk.talk.android.internal.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.io.Serializable

/** Whether the app holds [permission]. */
internal fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** The serializable extra [key] as [T], or null when absent or of another type. */
internal inline fun <reified T : Serializable> Intent.serializable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13 (TIRAMISU) on, the typed getter checks the class itself.
        getSerializableExtra(key, T::class.java)
    } else {
        // Older releases only have the untyped getter; as? returns null instead of throwing on a
        // wrong type.
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }
