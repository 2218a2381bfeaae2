/*
 * Shows the recording-consent step as a question and two buttons built in code, with the wording
 * picked from the line's RecordingConsent. Each button only reports an answer to the
 * activity-scoped setup model through startCall; moving on is left to the model's state. The
 * fragment must be made through newInstance, because onCreateView reads the consent from its
 * arguments.
 */
package zendesk.talk.android.internal.call.setup.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.compose.lambda.TaskDispatcher
import zendesk.talk.android.RecordingConsent
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory

/**
 * Asks whether the call may be recorded. An opt-in line records only on "Record" (the
 * default answer is to opt out); an opt-out line records unless the user opts out.
 */
internal class TalkCallSetupConsentFragment : Fragment() {
    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory

    /** The setup screen's model, shared with the activity ([y0], through TaskDispatcher's case 12). */
    @Suppress("UNCHECKED_CAST")
    private val viewModel by lazy(TaskDispatcher(this, 12) as () -> TalkCallSetupViewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets viewModelFactory before super.onCreate.
        ZendeskTalk.talkComponent.callSetupComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The consent is stored by enum name. A missing argument makes !! throw, and a name that
        // is not a RecordingConsent makes valueOf throw.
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
                // On an opt-out line this button reads "Call" and still answers OPTED_IN.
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
        /**
         * Generated once per process, so every instance uses the same ids.
         */
        val RECORD_BUTTON_ID = View.generateViewId()
        val DO_NOT_RECORD_BUTTON_ID = View.generateViewId()

        /**
         * The activity is the owner, so this is the same model the activity holds;
         * viewModelFactory must already be set.
         */
        fun y0(fragment: TalkCallSetupConsentFragment): TalkCallSetupViewModel =
            ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)[TalkCallSetupViewModel::class.java]

        /**
         * Stores the consent as its name, which onCreateView turns back into the enum with
         * valueOf.
         */
        fun newInstance(consent: RecordingConsent) = TalkCallSetupConsentFragment().apply {
            arguments = Bundle().apply { putString(ARG_CONSENT, consent.name) }
        }
    }
}
