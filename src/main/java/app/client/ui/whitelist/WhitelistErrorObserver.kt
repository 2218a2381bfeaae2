/*
 * Shows each non-empty error as a long toast on the activity; null or empty values show nothing.
 */
package app.client.ui.whitelist

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.Observer

/** Shows an error that the server answered. */
class WhitelistErrorObserver<T : String?>(private val activity: Activity) : Observer<T> {
    override fun onChanged(value: T) {
        if (!value.isNullOrEmpty()) Toast.makeText(activity, value, Toast.LENGTH_LONG).show()
    }
}
