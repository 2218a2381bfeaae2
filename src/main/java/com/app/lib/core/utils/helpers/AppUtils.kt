package com.app.lib.core.utils.helpers

import android.util.Log

/** Logging of the old native services. */
object AppUtils {
    private const val TAG = "Galtedex"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
