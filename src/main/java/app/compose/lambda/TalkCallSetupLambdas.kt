package app.compose.lambda

import androidx.fragment.app.Fragment
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment

// The view model that a Talk call setup screen (TaskDispatcher cases 12 to 14) shares with its
// activity.

internal fun TalkCallSetupConsentFragment.Companion.y0(fragment: TalkCallSetupConsentFragment): TalkCallSetupViewModel =
    y0(fragment as Fragment)

internal fun y0(fragment: Fragment): TalkCallSetupViewModel =
    (fragment.requireActivity() as TalkCallSetupActivity).viewModel

internal fun x0(fragment: Fragment): TalkCallSetupViewModel = y0(fragment)
