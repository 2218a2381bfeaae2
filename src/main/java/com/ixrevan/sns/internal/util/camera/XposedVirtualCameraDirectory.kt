/*
 * Resolves a Camera1 subfolder either under the app-specific external files directory (INTERNAL)
 * or under the shared DCIM directory (EXTERNAL). INTERNAL gives null when the app's external files
 * directory is unavailable.
 */
package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.os.Environment
import java.io.File

internal enum class XposedVirtualCameraDirectory {
    INTERNAL {
        override fun getDirectory(context: Context): File? {
            return context.getExternalFilesDir(null)?.resolve("Camera1")
        }
    },

    EXTERNAL {
        override fun getDirectory(context: Context): File? {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).resolve("Camera1")
        }
    };

    abstract fun getDirectory(context: Context): File?
}
