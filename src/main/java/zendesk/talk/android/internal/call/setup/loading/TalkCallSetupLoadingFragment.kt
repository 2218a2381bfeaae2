/*
 * Holds an inflate-only fragment for the loading step of call setup; it has no state or listeners,
 * and its companion factory returns a fresh instance for each use.
 */
package zendesk.talk.android.internal.call.setup.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import zendesk.talk.android.R

/** @suppress */
internal class TalkCallSetupLoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.talk_sdk_call_setup_loading_fragment, container, false)

    companion object {
        // Takes no arguments, so each fragment has an empty argument bundle and nothing to restore
        // after recreation.
        fun newInstance(): TalkCallSetupLoadingFragment = TalkCallSetupLoadingFragment()
    }
}
