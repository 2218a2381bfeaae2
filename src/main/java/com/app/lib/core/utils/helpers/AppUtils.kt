/*
 * Writes debug logs under one fixed tag and forwards the AML screen's string and size lookups to
 * MarketActivityDao.AppUtils unchanged.
 */
package com.app.lib.core.utils.helpers

import android.content.Context
import android.util.Log
import core.app.util.extensions.common.MarketActivityDao

/** Logging of the old native services; the AML screen's string and list helpers. */
object AppUtils {
    private const val TAG = "Galtedex"

    @JvmStatic
    fun log(message: String) {
        // Debug level, so builds or devices that filter out debug logs drop these messages.
        Log.d(TAG, message)
    }

    /** The string [res], formatted with [args] unless [defaults] = 2 leaves them out. */
    @JvmStatic
    fun getStringRes(context: Context, res: Int, args: Array<Any?>?, defaults: Int): String =
        MarketActivityDao.AppUtils.getStringRes(context, res, args, defaults)

    /** The collection's size when it has one, else [default]. */
    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int =
        MarketActivityDao.AppUtils.collectionSizeOrDefault(items, default)
}
