/*
 * Renames the shared snackbar builder's settings for the receive screen.
 */
package core.app.common.snackbar

import android.app.Activity
import android.view.View

/** The receive screen's message bar: one of the app's snackbar layouts; length 1 short, 2 long, else indefinite. */
class SnackbarBuilder(activity: Activity) : shared.app.view.snackbar.SnackbarBuilder(activity) {
    /**
     * Both properties delegate to the base's fields, so setting one sets layoutId or duration.
     */
    var customLayoutRes: Int by ::layoutId
    var snackbarLength: Int by ::duration

    fun make(view: View) = build(view)
}
