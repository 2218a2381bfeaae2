/*
 * Small listener classes for the balance screen. They let the refresh gesture call the presenter
 * and let the verification alert open KycActivity, each holding the activity it acts on.
 */
package modules.app.ui.wallet.balance

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.ui.kyc.KycActivity
import com.galtedex.ui.wallet.balance.BalanceActivity

/** Pulling the balance down reads the balances and the pairs again. */
class RefreshListener(private val activity: BalanceActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Only starts the reloads. The spinner stops later, when the presenter receives the main
     * wallet store's FinishLoad event and calls hideRefresh.
     */
    override fun onRefresh() {
        activity.presenter.loadData()
        activity.presenter.loadPairs(activity.currency)
    }
}

/** The verification alert's "go to verification" button. */
class KycGoToListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(activity, KycActivity::class.java))
    }
}

/** The link in the verification alert's message: opens the verification. */
class KycLinkSpan(private val activity: Activity) : ClickableSpan() {
    /**
     * Unlike the button, the span does not dismiss the alert, so the alert stays behind the
     * verification screen.
     */
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, KycActivity::class.java))
    }
}

/** The verification alert's cancel button. */
object DialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
