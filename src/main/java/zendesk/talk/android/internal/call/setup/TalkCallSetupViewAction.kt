/*
 * Lists the setup screen's user inputs that the state processor folds into the state; StartCall
 * carries the recording consent answer that ends setup.
 */
package zendesk.talk.android.internal.call.setup

import zendesk.talk.android.RecordingConsentAnswer

internal sealed class TalkCallSetupViewAction {

    data class StartCall(val answer: RecordingConsentAnswer) : TalkCallSetupViewAction()

    object RequestPermissions : TalkCallSetupViewAction()

    object PermissionDeniedNeverAskAgain : TalkCallSetupViewAction()

    object PermissionDenied : TalkCallSetupViewAction()

    object PermissionsGranted : TalkCallSetupViewAction()

    object CancelSetup : TalkCallSetupViewAction()
}
