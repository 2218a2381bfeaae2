/*
 * Activity and Context extensions: the keyboard-resize window mode and string resource lookups,
 * formatted or plain, from a context or from the id itself.
 */
package core.app.utils.android.extensions.context

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/** Screen set-up before the content: the keyboard resizes the window instead of covering it. */
fun Activity.applyActivitySettings() = window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

fun Context.formatString(res: Int, vararg args: Any?): String = getString(res, *args)

fun Context.resString(res: Int): String = getString(res)

fun Int.toResString(context: Context): String = context.getString(this)
