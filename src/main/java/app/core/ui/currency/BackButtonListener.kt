/*
 * Any click runs the activity's back handling, the same as pressing back.
 */
package app.core.ui.currency

import android.view.View
import com.galtedex.ui.exchange.ChooseCurrencyActivity

/** Leaves the chooser without a pick. */
class BackButtonListener(private val activity: ChooseCurrencyActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}
