/*
 * Shows the final step with a done button that closes the activity and a status text chosen from
 * the stored KYC level.
 */
package app.core.ui.kyc.finish

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.data.KycLevel
import app.core.ui.base.BaseFragment
import app.core.ui.kyc.KycViewModel
import com.galtedex.App
import com.galtedex.android.R

/** Step 4: the review of what was sent, pending or passed (from the user's KYC status). */
class ReviewFragment : BaseFragment() {

    private val model by lazy { ViewModelProvider(requireActivity())[KycViewModel::class.java] }

    override fun getLayoutResId(): Int = R.layout.fragment_kyc_review

    override fun setupViews() {
        val root = requireView()
        root.findViewById<TextView>(R.id.button_done)!!.setOnClickListener { requireActivity().finish() }
        // The observer runs with submitted's current value and on every change. It ignores that
        // value and rereads the user's stored status, so the text says verified only when that
        // status maps to VERIFIED.
        model.submitted.observe(viewLifecycleOwner) {
            val verified = KycLevel.fromValue(App.user().getKycStatus()) == KycLevel.VERIFIED
            root.findViewById<TextView>(R.id.text_review_status)!!.setText(
                if (verified) R.string.kyc_review_verified else R.string.kyc_review_pending)
        }
    }
}
