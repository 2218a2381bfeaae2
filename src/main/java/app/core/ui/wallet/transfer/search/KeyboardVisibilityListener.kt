/*
 * Follows the keyboard showing or hiding by switching the search input's cursor and focus, and the
 * activated state of the empty-list view.
 */
package app.core.ui.wallet.transfer.search

import android.view.View
import android.widget.EditText
import com.galtedex.android.R
import core.app.ui.base.BaseActivity

/** When the keyboard closes (older Androids), the search input gives up the focus and its cursor. */
class KeyboardVisibilityListener(private val activity: BaseActivity) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        val input = activity.findViewById<EditText>(R.id.tv_title_language)
        input.isCursorVisible = shown
        // Focus is only cleared when the keyboard hides; showing it leaves focus where it already
        // is.
        if (!shown) input.clearFocus()
        activity.findViewById<View>(R.id.sv_empty_list).isActivated = shown
    }
}
