/*
 * newInstance puts the model and layout id into the fragment arguments, which outlive re-creation,
 * and every read goes back to them. The chosen layout has to contain all the confirm_ views, since
 * each lookup is forced with !!. A click on confirm checks the fields, then a coroutine sends the
 * confirmation, and a toast reports the outcome.
 */
package shared.app.ui.dialog.bottom.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galtedex.android.R
import com.galtedex.api.rest.RequestConfirmWithdrawal
import com.galtedex.models.wallet.ConfirmWithdrawalUIModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The last step of a withdrawal: what is sent where, with the fee and what stays, then the code
 * from the e-mail (and the authenticator's when two-factor is on) to confirm it. The captcha's
 * answer, once passed, goes with the confirmation.
 */
class ConfirmWithdrawalDialog : BottomSheetDialogFragment() {
    private var geetest: Triple<String, String, String>? = null

    /**
     * Reads the arguments anew each time; missing arguments or data throw.
     */
    private val data: ConfirmWithdrawalUIModel
        get() = requireArguments().getParcelable(KEY_DATA)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(requireArguments().getInt(KEY_LAYOUT), container, false)
        val model = data
        view.findViewById<TextView>(R.id.confirm_amount)!!.text = model.amount
        view.findViewById<TextView>(R.id.confirm_address)!!.text = model.adress
        view.findViewById<TextView>(R.id.confirm_fee)!!.text = model.feeValue
        view.findViewById<TextView>(R.id.confirm_balance_after)!!.text = model.balanceAfterValue
        val totp = view.findViewById<EditText>(R.id.confirm_totp)!!
        // The authenticator field is hidden without two-factor, and its empty text then goes as
        // null.
        totp.visibility = if (model.is2FaEnable) View.VISIBLE else View.GONE
        val code = view.findViewById<EditText>(R.id.confirm_code)!!
        // Only the first problem is marked: a blank e-mail code is flagged even when the
        // authenticator code is blank too.
        view.findViewById<View>(R.id.confirm_button)!!.setOnClickListener {
            when {
                code.text.isBlank() -> code.error = getString(R.string.enter_the_code)
                model.is2FaEnable && totp.text.isBlank() -> totp.error = getString(R.string.enter_the_code)
                else -> confirm(code.text.toString().trim(), totp.text.toString().trim().ifEmpty { null })
            }
        }
        return view
    }

    private fun confirm(code: String, totp: String?) {
        val model = data
        // The captcha answer is taken when the click happens, so one passed later waits for the
        // next try.
        val captcha = geetest
        lifecycleScope.launch {
            // Any exception, a network failure among them, turns into a null answer and so into
            // the error toast.
            val answer = try {
                RequestConfirmWithdrawal().execute(model.transactionId, model.type, code, totp, captcha?.first, captcha?.second, captcha?.third)
            } catch (e: Exception) {
                null
            }
            // The dialog may have closed while the request ran; then no toast is shown.
            val context = context ?: return@launch
            // Both the HTTP status and the body's own flag must report success; a success status
            // with a failing body shows the body's first error.
            if (answer?.isSuccessful == true && answer.body()?.isSuccess == true) {
                Toast.makeText(context, R.string.withdrawal_confirmed, Toast.LENGTH_SHORT).show()
                dismiss()
            } else {
                Toast.makeText(context, answer?.body()?.firstError ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun onGeetestSuccess(challenge: String, validate: String, seccode: String) {
        geetest = Triple(challenge, validate, seccode)
    }

    fun onGeetestFailed() {
        geetest = null
        context?.let { Toast.makeText(it, R.string.captcha_failed, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_LAYOUT = "layout"

        fun newInstance(data: ConfirmWithdrawalUIModel, layout: Int) = ConfirmWithdrawalDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_DATA, data)
                putInt(KEY_LAYOUT, layout)
            }
        }
    }
}
