/*
 * Runs a call's lifetime around the interactor. start reads the call from the intent, claims the
 * process-wide line, turns on the proximity lock and starts the interactor. A coroutine then frees
 * the line and lock once the state is over. onCleared frees them too, hanging up first if needed,
 * and holdsLine ensures they are freed only once.
 */
package zendesk.talk.android.internal.call

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import zendesk.talk.android.internal.call.interactor.TalkCallInteractor

/**
 * The call screen's model: starts the call of the screen's intent (one call at a time), keeps the
 * screen dark at the ear while it lasts, and hands the user's actions to the call.
 */
internal class TalkCallViewModel(
    private val interactor: TalkCallInteractor,
    private val talkCallStarter: TalkCallStarter,
    private val proximitySensor: ProximitySensor,
    private val activeCallChecker: ActiveCallChecker,
) : ViewModel() {

    val state: StateFlow<TalkCallState> get() = interactor.states

    private var started = false
    private var holdsLine = false

    /** Starts the call once; a screen without a line, or opened while another call runs, fails. */
    fun start(intent: Intent) {
        // The activity calls start on every onCreate, and this model outlives configuration
        // changes, so only the first call counts.
        if (started) return
        started = true
        val callData = talkCallStarter.callData(intent)
        // When the claim fails, holdsLine stays false, so releaseLine never frees a line that
        // another screen holds.
        if (callData == null || !activeCallChecker.tryClaim()) {
            interactor.fail()
            return
        }
        holdsLine = true
        proximitySensor.acquire()
        interactor.start(viewModelScope, callData)
        viewModelScope.launch {
            // Suspends until the first Ended or Failed state. viewModelScope cancels it if the
            // model is cleared first.
            state.first { it.isOver() }
            releaseLine()
        }
    }

    fun onViewAction(action: TalkCallViewAction) = interactor.onViewAction(action)

    private fun releaseLine() {
        if (!holdsLine) return
        holdsLine = false
        proximitySensor.release()
        activeCallChecker.release()
    }

    /** Leaving the screen for good hangs up. */
    override fun onCleared() {
        // Finish is sent only for a call still running. The line and lock are then freed even if
        // the waiting coroutine never reached its release.
        if (!state.value.isOver()) interactor.onViewAction(TalkCallViewAction.Finish)
        releaseLine()
    }
}
