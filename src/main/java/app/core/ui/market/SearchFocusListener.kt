/*
 * Sets the search container's activated state to whether the input this listens to has focus, on
 * every focus change.
 */
package app.core.ui.market

import android.app.Activity
import android.view.View
import com.galtedex.android.R

/** Marks the search bar active while its input has the focus (back then closes the keyboard first). */
class SearchFocusListener(private val activity: Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activity.findViewById<View>(R.id.search_container)!!.isActivated = hasFocus
    }
}
