/*
 * One shared click listener that does nothing. Setting it makes the blocker clickable, so taps
 * stop there.
 */
package app.core.ui.auth.validation

import android.view.View

/** The blocker over the form while the code is checked: it takes the taps and does nothing. */
class PaletteFillAdapter private constructor() : View.OnClickListener {
    override fun onClick(v: View?) {}

    companion object {
        @JvmField
        val INSTANCE = PaletteFillAdapter()
    }
}
