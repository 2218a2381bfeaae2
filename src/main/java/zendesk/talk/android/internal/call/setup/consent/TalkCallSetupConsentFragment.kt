package zendesk.talk.android.internal.call.setup.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import zendesk.talk.android.RecordingConsent
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel

/**
 * Asks whether the call may be recorded. An opt-in line records only on "Record" (the
 * default answer is to opt out); an opt-out line records unless the user opts out.
 */
internal class TalkCallSetupConsentFragment : Fragment() {
    private val viewModel: TalkCallSetupViewModel get() = (requireActivity() as TalkCallSetupActivity).viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val consent = RecordingConsent.valueOf(requireArguments().getString(ARG_CONSENT)!!)
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = if (consent == RecordingConsent.OPT_IN) "May we record this call?" else "This call may be recorded."
            })
            addView(Button(context).apply {
                id = RECORD_BUTTON_ID
                text = if (consent == RecordingConsent.OPT_IN) "Record" else "Call"
                setOnClickListener { viewModel.startCall(RecordingConsentAnswer.OPTED_IN) }
            })
            addView(Button(context).apply {
                id = DO_NOT_RECORD_BUTTON_ID
                text = "Don't record"
                setOnClickListener { viewModel.startCall(RecordingConsentAnswer.OPTED_OUT) }
            })
        }
    }

    companion object {
        private const val ARG_CONSENT = "consent"
        val RECORD_BUTTON_ID = View.generateViewId()
        val DO_NOT_RECORD_BUTTON_ID = View.generateViewId()

        fun newInstance(consent: RecordingConsent) = TalkCallSetupConsentFragment().apply {
            arguments = Bundle().apply { putString(ARG_CONSENT, consent.name) }
        }
    }
}
