/*
 * Answers whether the app holds a runtime permission now; anything but PERMISSION_GRANTED counts
 * as not held.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
