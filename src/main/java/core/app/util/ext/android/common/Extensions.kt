/*
 * Small helpers for string resources, Glide image loading, tab selection and the window's keyboard
 * mode.
 */
package core.app.util.ext.android.common

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.google.android.material.tabs.TabLayout

/** The string [res] of the app's language, formatted with [args]. */
fun Context.formatString(res: Int, vararg args: Any?): String = getString(res, *args)

fun Context.getLocalizedString(res: Int): String = getString(res)

fun Int.toLocalizedString(context: Context): String = context.getString(this)

fun ImageView.loadImage(url: String?, requests: RequestManager) {
    requests.load(url).into(this)
}

/** Tells [listener] each tab selected from now on (it replaces the one set before). */
fun TabLayout.observeTabSelection(listener: TabLayout.OnTabSelectedListener) {
    // Every tab listener is removed first, those added elsewhere included, so only this one hears
    // later picks.
    clearOnTabSelectedListeners()
    addOnTabSelectedListener(listener)
}

/** Screen set-up before the content: the keyboard resizes the window instead of covering it. */
fun prepareActivity(activity: Activity) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
