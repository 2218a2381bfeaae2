/*
 * Builds the setup's dead-end screens from one base class: a message and a Close button, laid out
 * in code. Each subclass supplies its text and a number for TaskDispatcher. Each subclass injects
 * itself through the setup component in onCreate, so viewModelFactory is set before the lazy
 * viewModel is read on a click. Close sends cancelSetup to the activity-scoped setup model, and
 * the activity finishes if the state becomes Cancelled.
 */
package zendesk.talk.android.internal.call.setup.errors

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
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.setup.TalkCallSetupComponent
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory

/**
 * A message with a button that closes the setup. Its view model comes through TaskDispatcher's case
 * [viewModelKind], which hands the fragment to its class's [sharedViewModel].
 */
internal abstract class TalkCallSetupMessageFragment(private val message: String, viewModelKind: Int) : Fragment() {
    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory

    @Suppress("UNCHECKED_CAST")
    private val viewModel by lazy(TaskDispatcher(this, viewModelKind) as () -> TalkCallSetupViewModel)

    /** The setup screen's model, shared with the activity. */
    internal fun sharedViewModel(): TalkCallSetupViewModel =
        ViewModelProvider(requireActivity(), viewModelFactory)[TalkCallSetupViewModel::class.java]

    /** Sets [viewModelFactory]. */
    protected abstract fun inject(component: TalkCallSetupComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and before any read of viewModel.
        inject(ZendeskTalk.talkComponent.callSetupComponentFactory().create())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                id = MESSAGE_ID
                text = message
            })
            addView(Button(context).apply {
                id = CLOSE_BUTTON_ID
                text = "Close"
                setOnClickListener { viewModel.cancelSetup() }
            })
        }
    }

    companion object {
        /**
         * Generated once per process and shared by both subclasses, since their layout is the
         * same.
         */
        val MESSAGE_ID = View.generateViewId()
        val CLOSE_BUTTON_ID = View.generateViewId()
    }
}

/** No agent takes calls on the line right now. */
internal class TalkCallSetupAgentOfflineFragment : TalkCallSetupMessageFragment("No agents are available right now. Please try again later.", 13) {
    /**
     * Resolves to the component's overload for this subclass.
     */
    override fun inject(component: TalkCallSetupComponent) = component.inject(this)

    companion object {
        // Returns the shared model through the base class.
        fun x0(fragment: TalkCallSetupAgentOfflineFragment) = fragment.sharedViewModel()
    }
}

/** The line status could not be loaded. */
internal class TalkCallSetupServerErrorFragment : TalkCallSetupMessageFragment("Something went wrong. Please try again.", 14) {
    override fun inject(component: TalkCallSetupComponent) = component.inject(this)

    companion object {
        fun y0(fragment: TalkCallSetupServerErrorFragment) = fragment.sharedViewModel()
    }
}
