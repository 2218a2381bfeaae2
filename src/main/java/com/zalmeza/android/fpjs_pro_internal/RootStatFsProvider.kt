/*
 * Returns file system statistics for the system root directory, created new on each call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Environment
import android.os.StatFs

internal object RootStatFsProvider : () -> StatFs {
    @Suppress("DEPRECATION")
    override fun invoke(): StatFs {
        return StatFs(Environment.getRootDirectory().absolutePath)
    }
}
