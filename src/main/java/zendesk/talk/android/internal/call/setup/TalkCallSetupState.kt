/*
 * Models the call setup flow as a closed set of states: loading, cancelled, server error, done
 * with an optional consent answer, or loaded, where an available agent carries the ordered steps
 * still to complete and the current one.
 */
package zendesk.talk.android.internal.call.setup

import zendesk.talk.android.RecordingConsent
import zendesk.talk.android.RecordingConsentAnswer

internal sealed class TalkCallSetupState {

    object Loading : TalkCallSetupState()

    object Cancelled : TalkCallSetupState()

    object ServerError : TalkCallSetupState()

    data class SetupDone(val recordingConsentAnswer: RecordingConsentAnswer?) : TalkCallSetupState()

    sealed class Loaded : TalkCallSetupState() {
        sealed class Step {
            object Permissions : Step()

            data class Consent(val recordingConsent: RecordingConsent) : Step()
        }
        data class AgentAvailable(val allSteps: List<Step>, val currentStep: Step) : Loaded()

        object AgentNotAvailable : Loaded()
    }
}
