/*
 * Returns the absolute path of the app's cache directory and ignores the holder argument.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

import app.device.EmptyHolder

internal class CacheDirPathProvider(
    private val context: Context
) : (EmptyHolder) -> String {
    override fun invoke(holder: EmptyHolder): String {
        return context.cacheDir.absolutePath
    }
}
