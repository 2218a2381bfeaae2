/*
 * Adds a long-snackbar helper to the older base activity, for the balance screen.
 */
package modules.app.ui.base

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The base of the balance screen's version: the old screens' base, with a message shown at the bottom. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {
    /** Shows [message] (or the string [messageId] when it is null) in a snackbar on [view]. */
    fun showMessage(view: View, messageId: Int, message: String?) {
        // getString runs only when message is null, so messageId is not read when text is given.
        Snackbar.make(view, message ?: getString(messageId), Snackbar.LENGTH_LONG).show()
    }
}
