/*
 * layout and position read and write the base's layoutId and duration through property delegation;
 * show returns the base's build result.
 */
package shared.app.common.widget

import android.app.Activity
import android.view.View

/** The send screen's message bar: one of the app's snackbar layouts; [position] 1 short, 2 long, else indefinite. */
class SnackbarBuilder(activity: Activity) : shared.app.view.snackbar.SnackbarBuilder(activity) {
    var layout: Int by ::layoutId
    var position: Int by ::duration

    fun show(view: View) = build(view)
}
