/*
 * Small helpers for the scanner and for localised text, which Java calls as static methods of
 * AppUtilsKt because of the file's JvmName. titleOf treats any id of 0 or below as no title, not
 * only -1.
 */
@file:JvmName("AppUtilsKt")

package app.main.common.android.extensions.utils

import android.content.Context
import android.view.View
import com.galtedex.android.R
import com.google.zxing.BarcodeFormat

/** The barcode formats that a scanner should decode. */
fun formatsOf(vararg formats: BarcodeFormat): List<BarcodeFormat> = formats.toList()

/**
 * The scan screen's header: the string [title] when the caller gave one (a string resource id),
 * else the default "Scan QR code" header (-1 is the "no title" value).
 */
fun titleOf(title: Int, context: Context): String =
    if (title > 0) context.getString(title) else context.getString(R.string.scan_qr_title)

/** The last index of [array], -1 when it is empty. */
fun lastIndex(array: IntArray): Int = array.size - 1

/**
 * The string [res] in the app's language, formatted with [args]; [defaults] = 2 leaves [args] out.
 */
fun localizedString(context: Context, res: Int, args: Array<Any?>?, defaults: Int): String {
    // Bit 2 of defaults drops the args: defaults = 2 gives getString(res) even when args are
    // given, while defaults = 0 keeps them.
    val formatArgs = if (defaults and 2 != 0) null else args
    // Null or empty args give the unformatted string.
    return if (formatArgs.isNullOrEmpty()) context.getString(res) else context.getString(res, *formatArgs)
}

/** Whether [view] is visible (its own visibility, not its parents'). */
fun isShown(view: View): Boolean = view.visibility == View.VISIBLE
