/*
 * Keeps one call's state in a single StateFlow. start creates the call off the main thread, then
 * runs three child coroutines that feed the state: the call's status updates, stopwatch time while
 * the call is in progress, and reports of phone calls on the device. Every change, including the
 * screen's actions, goes through update, which freezes the state once the call is over. A separate
 * watcher then cancels the whole job, so none of the feeds outlives the call.
 */
package zendesk.talk.android.internal.call.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.talk.android.CallData
import zendesk.talk.android.Talk
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.call.CallStopwatch
import zendesk.talk.android.internal.call.TalkCallState
import zendesk.talk.android.internal.call.TalkCallStateDistinctChecker
import zendesk.talk.android.internal.call.TalkCallStateProcessor
import zendesk.talk.android.internal.call.TalkCallViewAction
import zendesk.talk.android.internal.call.copy
import zendesk.talk.android.internal.call.isOver

/**
 * Runs one call for the call screen: creates it, follows its status, counts its time while it is
 * in progress, applies the user's actions, and ends it when a phone call comes in.
 */
internal class TalkCallInteractor(
    private val talk: Talk,
    private val talkCallStateProcessor: TalkCallStateProcessor,
    private val talkCallStateDistinctChecker: TalkCallStateDistinctChecker,
    private val callStopwatch: CallStopwatch,
    private val gsmStateProvider: zendesk.talk.android.internal.call.gsm.GsmStateProvider,
    private val coroutinesDispatchers: CoroutinesDispatchers,
) {
    /**
     * Stays Loading until the created call's first status arrives; states exposes it read-only.
     */
    private val state = MutableStateFlow<TalkCallState>(TalkCallState.Loading())
    val states: StateFlow<TalkCallState> = state

    fun start(scope: CoroutineScope, callData: CallData): Job {
        val job = scope.launch(coroutinesDispatchers.main) {
            val result = withContext(coroutinesDispatchers.io) { talk.createCall(callData) }
            launch {
                // A new status keeps the time counted so far and the mute flag.
                talkCallStateProcessor.process(result).collect { next ->
                    update(next.copy(newTime = state.value.timeElapsed, muted = state.value.muted))
                }
            }
            launch {
                // collectLatest cancels the running stopwatch collection whenever the in-progress
                // flag flips, so time is only added while the call is InProgress.
                // distinctUntilChanged keeps other state changes from restarting it.
                state.map { it is TalkCallState.InProgress }.distinctUntilChanged().collectLatest { inProgress ->
                    if (inProgress) {
                        // This is the base for the current in-progress stretch: with 30 seconds
                        // already counted and a tick reporting 5, the time becomes 35. The state
                        // is read again at every tick, so a mute set in the meantime is kept.
                        val before = state.value.timeElapsed
                        callStopwatch.ticks().collect { elapsed ->
                            state.value.takeIf { it is TalkCallState.InProgress }?.let { update(it.copy(newTime = before + elapsed)) }
                        }
                    }
                }
            }
            launch {
                // The processor builds each new state from the current one and whether a device
                // phone call is ongoing.
                gsmStateProvider.hasOngoingGsmCall().collect { ongoing -> update(talkCallStateProcessor.process(state.value, ongoing)) }
            }
        }
        // Once the call is over, nothing more is followed.
        scope.launch(coroutinesDispatchers.main) {
            // Suspends until update stores a state that is over. update accepts nothing after
            // that, so the cancel only stops feeds that can no longer change the state.
            state.first { it.isOver() }
            job.cancel()
        }
        return job
    }

    /**
     * Can be called at any time, even before start; update drops actions that arrive after the
     * call is over.
     */
    fun onViewAction(action: TalkCallViewAction) = update(talkCallStateProcessor.process(state.value, action))

    /** Ends the screen's call before it started (no line, or another call holds it). */
    fun fail() = update(TalkCallState.Failed.Token(null))

    /**
     * All state changes pass through here. MutableStateFlow already skips equal values, and the
     * checker also drops states it counts as equivalent.
     */
    private fun update(next: TalkCallState) {
        val current = state.value
        // An ended or failed call stays so; equal states are not emitted again.
        if (current.isOver() || talkCallStateDistinctChecker.areEquivalent(current, next)) return
        state.value = next
    }
}
