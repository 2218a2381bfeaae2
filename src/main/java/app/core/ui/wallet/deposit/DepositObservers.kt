/*
 * Observers and a picker callback that connect DepositFiatViewModel's data to
 * DepositFiatActivity's views. Fees arrive first and choose the first provider through
 * MerchantSelectedCallback. A request then ends in a payment page, a toast, or an error that
 * enables the button again.
 */
package app.core.ui.wallet.deposit

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.MerchantUtils
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.ui.wallet.deposit.DepositFiatActivity
import com.galtedex.uikit.BaseInputField

/** While a request runs, the progress shows. */
class LoadingObserver<T : Boolean>(private val activity: DepositFiatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // true shows the progress and false hides it.
        activity.findCachedView(R.id.progress).visibility = if (value) View.VISIBLE else View.GONE
    }
}

/** The providers and their fees: the first one is chosen. */
class FeesObserver<T : Map<String, DtoDepositFee>>(private val activity: DepositFiatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        activity.fees = value
        // Every provider code is passed to MerchantUtils before any is chosen.
        value.keys.forEach { MerchantUtils.remember(it, activity) }
        // With no providers, nothing is selected.
        if (value.isNotEmpty()) MerchantSelectedCallback(activity).invoke(0)
    }
}

/** The deposit is asked for: its payment page opens (the screen notes the return), or it is done. */
class DepositRequestObserver<T : String?>(private val activity: DepositFiatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        (activity.findCachedView(R.id.request_button) as AppCompatTextView).isEnabled = true
        // null means no payment page is needed: the request is done.
        if (value == null) {
            Toast.makeText(activity, R.string.deposit_fiat_requested, Toast.LENGTH_SHORT).show()
        } else {
            // Request code 1 lets the screen tell this page's return apart from others.
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(value)), 1)
        }
    }
}

/** The server's error: shown, and the request can be sent again. */
class ErrorObserver<T : String?>(private val model: DepositFiatViewModel, private val activity: DepositFiatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // null is the cleared state written below, so it does nothing.
        val text = value ?: return
        // handleError does not end loading, so it is ended here.
        model.getLoading().value = false
        (activity.findCachedView(R.id.request_button) as AppCompatTextView).isEnabled = true
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        // LiveData hands its latest value to each new observer. Clearing the error keeps a
        // recreated screen from showing the old message again.
        model.getError().value = null
    }
}

/** The provider picked (by position among the fees): its title is shown and its fees applied. */
class MerchantSelectedCallback(private val activity: DepositFiatActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Positions follow the iteration order of the fees' keys; a position past the end does
        // nothing.
        val code = activity.fees.keys.elementAtOrNull(position) ?: return
        val title = MerchantUtils.getMerchantTitle(code, activity)
        (activity.findCachedView(R.id.select_merchant) as BaseInputField).setText(title)
        // The fees are applied for the title just shown.
        DepositFiatActivity.updateFees(activity, title)
    }
}
