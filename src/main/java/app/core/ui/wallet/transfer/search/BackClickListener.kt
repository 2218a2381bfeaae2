/*
 * Hands a tap on the back arrow to the activity's back handling, so the search closes with no
 * wallet picked.
 */
package app.core.ui.wallet.transfer.search

import android.app.Activity
import android.view.View

/** The back arrow closes the search without a choice. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressed()
}
