/*
 * Runs NFC reads of a passport or ID card and exposes their progress to the UI as a StateFlow. The
 * attempt count, failure flags, progress and current ReadingStep are kept in the SavedStateHandle
 * through SavedStateDelegate. The public state combines the handle's flows for step and progress.
 * Callers move it to LISTENING with startListening, then call startReading with a connected IsoDep
 * tag, which launches mrtdReader.read in the given scope; reset returns it to IDLE. Each of these
 * calls first cancels any earlier read job, and each attempt and failure is sent to analytics.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.nfc.tech.IsoDep
import androidx.lifecycle.SavedStateHandle as a0_2
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.core.analytics.PrimaryAction
import com.ixrevan.sns.internal.core.presentation.common.PermissionContract
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdIdCardDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class NfcReadController(
    private val scope: CoroutineScope,
    savedState: a0_2,
    document: MrtdDocument,
    private val mrtdReader: MrtdReader,
    private val onError: (Throwable) -> Unit
) : PermissionContract {

    /**
     * Step kept in saved state; the public State is derived from it, and READING also carries the
     * progress value.
     */
    enum class ReadingStep {
        IDLE,
        LISTENING,
        READING,
        SUCCESS,
        ERROR
    }

    /**
     * The running read coroutine, if there is one; cancelJob cancels it and clears this field.
     */
    private var job: Job? = null
    /**
     * There is no else branch, so this only compiles because MrtdDocument is sealed over these two
     * subtypes.
     */
    private val readerType = when (document) {
        is MrtdPassportDocument -> "basic"
        is MrtdIdCardDocument -> "ralbevan"
    }
    /**
     * Only ID-card documents carry a session id; the tracking calls add it to their parameters
     * only when it is present.
     */
    private val sessionId: String? = (document as? MrtdIdCardDocument)?.sessionId

    private val attemptState = SavedStateDelegate(savedState, STATE_ATTEMPT, document.attempt)
    private val hasFailedAttemptsState = SavedStateDelegate(savedState, STATE_HAS_FAILED_ATTEMPTS, false)
    private val isLastErrorAccessRejectedState = SavedStateDelegate(savedState, STATE_IS_LAST_ERROR_ACCESS_REJECTED, false)
    private val progressState = SavedStateDelegate(savedState, STATE_PROGRESS, 0)
    /**
     * A document whose attempt is above 0 starts in LISTENING instead of IDLE.
     */
    private val readingStepState = SavedStateDelegate(
        savedState,
        STATE_NFC_READING_STEP,
        if (document.attempt > 0) ReadingStep.LISTENING else ReadingStep.IDLE
    )

    private var attempt by attemptState
    private var hasFailedAttempts by hasFailedAttemptsState
    private var isLastErrorAccessRejected by isLastErrorAccessRejectedState
    private var progress by progressState
    private var readingStep by readingStepState

    /**
     * Observes the same handle keys that were given to readingStepState and progressState, and
     * uses their current values as defaults.
     */
    private val readingStepFlow = savedState.getStateFlow(STATE_NFC_READING_STEP, readingStep)
    private val progressFlow = savedState.getStateFlow(STATE_PROGRESS, progress)

    /**
     * Starts eagerly with null until the combined flows emit, so collectors receive a nullable
     * State.
     */
    override val state = combine(
        readingStepFlow,
        progressFlow
    ) { mrtdReadingStep, progress ->
        when (mrtdReadingStep) {
            ReadingStep.IDLE -> StateIdle
            ReadingStep.LISTENING -> StateListening
            ReadingStep.READING -> StateReading(progress)
            ReadingStep.SUCCESS -> StateSuccess
            ReadingStep.ERROR -> StateError
        }
    }.stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    private fun trackScanStarted() {
        Analytics.tracker().event(PrimaryAction.NfcScan).started().withParams(
            "numberOfAttempts" to attempt,
            "reader" to readerType,
            sessionId?.let { "sessionId" to it }
        ).send()
    }

    private fun trackScanAttempt() {
        Analytics.tracker().event(PrimaryAction.NfcScan).attempt().withParams(
            "attempt" to attempt,
            "reader" to readerType,
            sessionId?.let { "sessionId" to it }
        ).send()
    }

    private fun trackScanError(message: String) {
        Analytics.tracker().event(PrimaryAction.NfcScan).error().withParams(
            "attempt" to attempt,
            "error" to message,
            "reader" to readerType,
            sessionId?.let { "sessionId" to it }
        ).send()
    }

    /**
     * Cancels any read and returns to IDLE with zero progress; attempt and the failure flags are
     * kept.
     */
    fun reset() {
        cancelJob()
        progress = 0
        readingStep = ReadingStep.IDLE
    }

    private fun onReadingSuccess() {
        trackScanStarted()
        readingStep = ReadingStep.SUCCESS
    }

    /**
     * Progress is cleared so a value from an earlier read does not remain.
     */
    fun startListening() {
        cancelJob()
        progress = 0
        readingStep = ReadingStep.LISTENING
    }

    /**
     * Counts the attempt before launching: an attempt of 2 restored from saved state becomes 3,
     * which is the value trackScanAttempt reports.
     */
    fun startReading(isoDep: IsoDep) {
        cancelJob()
        attempt++
        trackScanAttempt()
        progress = 0
        readingStep = ReadingStep.READING

        job = scope.launch {
            // Each progress value the reader reports is stored in progress while the step stays
            // READING.
            mrtdReader.read(isoDep) {
                progress = it
            }.let {
                when (it) {
                    MrtdReader.Success -> onReadingSuccess()
                    is MrtdReader.Failure -> handleReadResult(it)
                }
            }
        }
    }

    private fun handleReadResult(failure: MrtdReader.Failure) {
        // Takes the attempt number from the failure, replacing the value that startReading
        // incremented.
        attempt = failure.attempt
        hasFailedAttempts = true
        isLastErrorAccessRejected = failure is MrtdReader.AccessRejected

        // Only an Error that wraps an SNSException goes to onError and back to IDLE; any other
        // failure, including AccessRejected, moves to the ERROR step.
        when {
            failure is MrtdReader.Error && failure.exception is SNSException -> {
                onError.invoke(failure.exception)
                readingStep = ReadingStep.IDLE
            }
            else -> {
                readingStep = ReadingStep.ERROR
            }
        }
    }

    /**
     * States exposed to the UI; only StateReading carries data.
     */
    sealed interface State : PermissionContract.BaseState
    data class StateReading(val progress: Int) : State
    data object StateIdle : State
    data object StateListening : State
    data object StateSuccess : State
    data object StateError : State

    /**
     * Keys in the SavedStateHandle, shared by the delegates and the flows read from the handle.
     */
    companion object {
        private const val STATE_ATTEMPT = "STATE_ATTEMPT"
        private const val STATE_HAS_FAILED_ATTEMPTS = "STATE_HAS_FAILED_ATTEMPTS"
        private const val STATE_IS_LAST_ERROR_ACCESS_REJECTED = "STATE_IS_LAST_ERROR_ACCESS_REJECTED"
        private const val STATE_PROGRESS = "STATE_PROGRESS"
        private const val STATE_NFC_READING_STEP = "STATE_NFC_READING_STEP"
    }

}
