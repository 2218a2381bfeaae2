/*
 * Maps the NFC reader's state and the step's strings to the chip screen's layout states, and
 * exposes the actions that the layout's buttons call. The strings are fetched once, when the
 * combined flow starts, and a failed fetch leaves every text null. The state starts as null and is
 * collected eagerly in the given scope, so it follows the reader for the scope's whole life.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.core.common.ButtonStyle
import com.ixrevan.sns.internal.core.presentation.common.StateHolder
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * The chip read screen's layout states, from the reader's state and the server texts: the intro
 * (scan or skip), waiting for and reading the chip (cancel), the result. Its actions drive the
 * reader; skipping is the host's ([onSkip]).
 */
internal class MrtdLayoutController(
    scope: CoroutineScope,
    private val nfc: NfcReadController,
    strings: suspend () -> DynamicRepository.Strings?,
    private val onSkip: () -> Unit,
) : StateHolder<MrtdLayoutController.State> {

    sealed interface State : StateHolder.BaseState {
        data class Intro(val primaryText: CharSequence?, val secondaryStyle: ButtonStyle) : State
        data class Reading(val text: CharSequence?) : State
        data class ReadingInfo(val text: CharSequence?, val progress: Int) : State
        data object Success : State
        data class Error(val primaryStyle: ButtonStyle, val secondaryStyle: ButtonStyle, val supportDocument: MrtdDocument? = null) : State
    }

    /**
     * combine waits for both inputs, so the state stays null until the strings fetch has finished
     * or failed. After that, only reader changes produce new states.
     */
    override val state: StateFlow<State?> = combine(nfc.state, flow { emit(runCatching { strings() }.getOrNull()) }) { nfcState, texts ->
        val skip = ButtonStyle(texts?.get("sns_mrtdscan_action_skip"))
        val cancel = texts?.get("sns_alert_action_cancel")
        when (nfcState) {
            // Idle, or no reader state yet, shows the intro with scan and skip. Listening and
            // reading show cancel, and reading also shows its progress. An error offers try again
            // and skip.
            null, NfcReadController.StateIdle -> State.Intro(texts?.get("sns_mrtdscan_action_scan"), skip)
            NfcReadController.StateListening -> State.Reading(cancel)
            is NfcReadController.StateReading -> State.ReadingInfo(cancel, nfcState.progress)
            NfcReadController.StateSuccess -> State.Success
            NfcReadController.StateError -> State.Error(ButtonStyle(texts?.get("sns_mrtdscan_action_tryAgain")), skip)
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)

    /** Waits for the chip. */
    fun startReading() = nfc.startListening()

    /** Waits for the chip again after the intro. */
    fun retry() = nfc.startListening()

    /** Stops waiting for or reading the chip. */
    fun cancel() = nfc.reset()

    fun skip() = onSkip()
}
