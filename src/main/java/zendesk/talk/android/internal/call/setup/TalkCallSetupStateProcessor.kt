/*
 * Drives the call setup state machine. One process overload builds the first state from SetupData:
 * a failed line status becomes a server error, and otherwise it collects the steps that are still
 * needed. The other overload folds each view action into the current state. Only the
 * AgentAvailable state reacts to actions other than cancel, moving through its steps until setup
 * is done.
 */
package zendesk.talk.android.internal.call.setup

import zendesk.talk.android.LineStatusResult

internal class TalkCallSetupStateProcessor {

    fun process(state: TalkCallSetupState, viewAction: TalkCallSetupViewAction): TalkCallSetupState {
        // Cancel wins from any state, even Loading or SetupDone.
        if (viewAction is TalkCallSetupViewAction.CancelSetup) {
            return TalkCallSetupState.Cancelled
        }
        return when (state) {
            is TalkCallSetupState.Loaded.AgentAvailable -> onViewAction(state, viewAction)
            else -> state
        }
    }

    private fun onViewAction(
        available: TalkCallSetupState.Loaded.AgentAvailable,
        viewAction: TalkCallSetupViewAction
    ): TalkCallSetupState = when (viewAction) {
        is TalkCallSetupViewAction.StartCall -> {
            TalkCallSetupState.SetupDone(viewAction.answer)
        }
        TalkCallSetupViewAction.CancelSetup -> TalkCallSetupState.Cancelled
        TalkCallSetupViewAction.PermissionsGranted -> {
            // Once permissions are granted, only a consent step can remain. For example, steps
            // [Permissions, Consent] move on to Consent, while [Permissions] alone ends setup with
            // no answer.
            if (available.allSteps.any { it is TalkCallSetupState.Loaded.Step.Consent }) {
                toNextStep(available)
            } else {
                TalkCallSetupState.SetupDone(null)
            }
        }
        TalkCallSetupViewAction.PermissionDenied -> TalkCallSetupState.Cancelled
        TalkCallSetupViewAction.PermissionDeniedNeverAskAgain,
        TalkCallSetupViewAction.RequestPermissions -> available
    }

    private fun toNextStep(available: TalkCallSetupState.Loaded.AgentAvailable): TalkCallSetupState.Loaded {
        // A single step has nowhere to advance to, so the state stays as it is.
        if (available.allSteps.size == 1) return available
        val currentIndex = available.allSteps.indexOf(available.currentStep)
        return available.copy(currentStep = available.allSteps[currentIndex + 1])
    }

    fun process(setupData: SetupData): TalkCallSetupState = when (val lineStatusResult = setupData.lineStatusResult) {
        is LineStatusResult.Failure -> TalkCallSetupState.ServerError
        is LineStatusResult.Success -> {
            // Permissions come before consent, so steps.first() is the permission step whenever
            // one exists.
            val steps = listOf(
                setupData.getPermissionStep(),
                lineStatusResult.getConsentStep()
            ).filterNotNull()

            when {
                // An unavailable agent yields AgentNotAvailable even when steps remain.
                steps.isEmpty() && lineStatusResult.agentAvailable -> TalkCallSetupState.SetupDone(null)
                lineStatusResult.agentAvailable -> TalkCallSetupState.Loaded.AgentAvailable(steps, steps.first())
                else -> TalkCallSetupState.Loaded.AgentNotAvailable
            }
        }
    }
}

private fun SetupData.getPermissionStep(): TalkCallSetupState.Loaded.Step? =
    if (permissionsGranted) {
        null
    } else {
        TalkCallSetupState.Loaded.Step.Permissions
    }

private fun LineStatusResult.Success.getConsentStep(): TalkCallSetupState.Loaded.Step? =
    recordingConsent?.let { TalkCallSetupState.Loaded.Step.Consent(it) }
