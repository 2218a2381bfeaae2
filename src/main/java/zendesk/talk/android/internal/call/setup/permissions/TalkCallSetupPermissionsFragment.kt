/*
 * Shows the permission prompt during call setup and turns its two button taps into calls on the
 * shared setup view model. It does not request the permission itself: the allow button calls
 * viewModel.requestPermission and the cancel button calls viewModel.cancelSetup. It leaves what
 * happens next to the view model and whoever observes it.
 */
package zendesk.talk.android.internal.call.setup.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import zendesk.talk.android.R
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory

/** @suppress */
internal class TalkCallSetupPermissionsFragment : Fragment() {

    /**
     * Set by the Dagger call in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory

    /**
     * Scoped to the activity, so this fragment gets the same view model instance as any other
     * owner asking from that activity; lazy so it is first built on a button tap, after injection.
     */
    private val viewModel: TalkCallSetupViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(TalkCallSetupViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so the factory is in place before any lifecycle work could
        // reach viewModel.
        ZendeskTalk.talkComponent.callSetupComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.talk_sdk_call_setup_permissions_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both IDs must exist in the inflated layout; a missing view throws NullPointerException
        // here.
        view.findViewById<View>(R.id.talk_sdk_android_cancel_btn)!!.setOnClickListener {
            viewModel.cancelSetup()
        }
        view.findViewById<MaterialButton>(R.id.talk_sdk_android_allow_btn)!!.setOnClickListener {
            viewModel.requestPermission()
        }
    }

    companion object {
        fun newInstance(): TalkCallSetupPermissionsFragment = TalkCallSetupPermissionsFragment()
    }
}
