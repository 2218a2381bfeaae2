/*
 * Turns call results, call status streams, view actions and GSM-call checks into TalkCallState
 * values. A successful result first applies any view actions queued while no call existed, then
 * maps the call's status flow into states, starting with Loading. View actions run against the
 * state's call when it has one. Otherwise they are queued in pendingViewActions and replayed when
 * the next successful result arrives. That queue is the only state the processor keeps between
 * calls.
 */
package zendesk.talk.android.internal.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.CallStatus
import zendesk.talk.android.TalkCall
import zendesk.talk.android.TalkCallResult

@Suppress("TooManyFunctions")
internal class TalkCallStateProcessor {

    /**
     * Filled by maybeAction when the state has no call, and emptied by flushPendingActions.
     */
    private var pendingViewActions: MutableList<TalkCallViewAction> = mutableListOf()

    /**
     * A failure yields a single Token failure with no call. On success, a queued Finish
     * disconnects the call at once and gives Ended.User. The private process then emits only that
     * state, because it follows status changes just for Loading or InProgress.
     */
    fun process(inputState: TalkCallResult): Flow<TalkCallState> {
        return when (inputState) {
            is TalkCallResult.Success -> process(
                flushPendingActions(inputState.talkCall)
                    ?: TalkCallState.Loading(inputState.talkCall),
                inputState.statusChanges
            )
            is TalkCallResult.Failure -> flowOf(
                TalkCallState.Failed.Token(
                    null
                )
            )
        }
    }

    fun process(previousState: TalkCallState, viewAction: TalkCallViewAction): TalkCallState =
        nextState(viewAction, previousState)

    /**
     * When a GSM call is running, the Talk call is disconnected and reported as ended by the user,
     * keeping the elapsed time and mute flag. Otherwise the state is returned unchanged.
     */
    fun process(state: TalkCallState, hasOngoingGsmCall: Boolean): TalkCallState =
        when (hasOngoingGsmCall) {
            true -> {
                state.call?.disconnect()
                TalkCallState.Ended.User(state.call, state.timeElapsed, state.muted)
            }
            false -> state
        }

    /**
     * Only Loading and InProgress states follow status changes; any other state is emitted once as
     * the final value.
     */
    private fun process(state: TalkCallState, status: Flow<CallStatus>): Flow<TalkCallState> =
        when (state) {
            is TalkCallState.Loading -> success(status, state.call)
            is TalkCallState.InProgress -> success(status, state.call)
            else -> flowOf(state)
        }

    /**
     * Reconnecting drops back to Loading, and reconnected returns to InProgress.
     */
    private fun process(call: TalkCall?, callStatus: CallStatus): TalkCallState =
        when (callStatus) {
            CallStatus.CALL_CONNECTED -> TalkCallState.InProgress(call)
            CallStatus.CALL_DISCONNECTED -> TalkCallState.Ended.Twilio(call)
            CallStatus.CALL_FAILED -> TalkCallState.Failed.TwilioError(call)
            CallStatus.CALL_RECONNECTING -> TalkCallState.Loading(call)
            CallStatus.CALL_RECONNECTED -> TalkCallState.InProgress(call)
            CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR -> TalkCallState.Ended.NetworkError(call)
        }

    /**
     * Equal statuses in a row are dropped, so the same state is not emitted twice in succession.
     * Loading is emitted before the first status arrives.
     */
    private fun success(callStatus: Flow<CallStatus>, call: TalkCall?): Flow<TalkCallState> =
        callStatus.distinctUntilChanged().map { process(call, it) }
            .onStart { emit(TalkCallState.Loading(call)) }

    /**
     * Each branch goes through maybeAction, so with no call the action is queued and the given
     * default state is returned. For Finish the default is already Ended.User, so the view ends
     * even before a call exists.
     */
    private fun nextState(talkCallViewAction: TalkCallViewAction, previous: TalkCallState): TalkCallState {
        val call = previous.call
        return when (talkCallViewAction) {
            is TalkCallViewAction.Finish -> {
                val newState = TalkCallState.Ended.User(call, previous.timeElapsed, previous.muted)
                return maybeAction(previous, newState, talkCallViewAction) {
                    call, _ -> call.disconnect()
                    newState }
            }
            is TalkCallViewAction.ChangeAudio -> {
                return maybeAction(previous, previous, talkCallViewAction) {
                    call, _ -> call.audioOutput = talkCallViewAction.audioOutput
                    previous }
            }
            is TalkCallViewAction.ToggleMute -> {
                return maybeAction(previous, previous, talkCallViewAction) {
                    // The new mute flag is taken from the call after toggling, not from the
                    // previous state.
                    call, current -> current.copy(muted = toggleMute(call)) }
            }
            is TalkCallViewAction.ToggleAudio -> {
                return maybeAction(previous, previous, talkCallViewAction) {
                    // Only the call's output changes here; the same state object is returned.
                    call, current -> current.apply { toggleAudio(call) } }
            }
        }
    }

    /**
     * Speakers and headset swap places, while Bluetooth stays as it is.
     */
    private fun toggleAudio(call: TalkCall) {
        call.audioOutput = when (call.audioOutput) {
            AudioOutput.SPEAKERS -> AudioOutput.HEADSET
            AudioOutput.HEADSET -> AudioOutput.SPEAKERS
            AudioOutput.BLUETOOTH -> AudioOutput.BLUETOOTH
        }
    }

    private fun toggleMute(call: TalkCall): Boolean {
        val newMuteState = !call.isMuted
        call.mute(newMuteState)
        return newMuteState
    }

    /**
     * Replays queued actions in the order they were added. Returns null unless a Finish was
     * queued, in which case the result is Ended.User with 0 elapsed time.
     */
    private fun flushPendingActions(call: TalkCall): TalkCallState? {
        var newState: TalkCallState? = null
        pendingViewActions.forEach {
            when (it) {
                is TalkCallViewAction.Finish -> {
                    call.disconnect()
                    newState = TalkCallState.Ended.User(call, 0L)
                }
                is TalkCallViewAction.ToggleMute -> {
                    toggleMute(call)
                }
                is TalkCallViewAction.ToggleAudio -> {
                    toggleAudio(call)
                }
                is TalkCallViewAction.ChangeAudio -> {
                    call.audioOutput = it.audioOutput
                }
            }
        }
        // Clearing the queue keeps the next result from replaying the same actions.
        pendingViewActions.clear()
        return newState
    }

    // Runs the action on the current call, or queues it until a call is available.
    private fun maybeAction(
        currentState: TalkCallState,
        defaultState: TalkCallState,
        viewAction: TalkCallViewAction,
        action: (TalkCall, TalkCallState) -> TalkCallState
    ): TalkCallState {
        return currentState.call?.let { call ->
            action(call, currentState)
        } ?: run {
            pendingViewActions.add(viewAction)
            defaultState
        }
    }
}
