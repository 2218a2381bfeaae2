/*
 * Runs the chip read step. The NFC controller, the exit confirmation and the layout controller
 * share the view model scope and saved state, and the view state combines the reader's state with
 * the access-rejected flag. When the reader first reaches success, the read data is submitted and
 * the screen finishes with it as string extras. A failed read or submission is raised as an error
 * filed under the document set type. Skip and close both go through the exit confirmation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.NfcModule
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorReporter
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadUseCase
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The MRTD step: waits for the chip, reads it with the document's key ([NfcReadController]),
 * sends what it holds and finishes with it; the applicant may leave after confirming.
 */
internal class MrtdViewModel(
    handle: SavedStateHandle,
    private val logger: DocCaptureLogger,
    private val document: MrtdDocument,
    private val readUseCase: MrtdReadUseCase,
    private val errorReporter: MrtdErrorReporter,
    private val commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository) {

    sealed class Event {
        /** The applicant asked to scan (or scan again). */
        data object NfcAction : Event()

        /** The applicant asked to leave the step. */
        data object Close : Event()
    }

    /** The screen's title and its hint for the chip read's state. */
    data class MrtdRawState(
        val title: CharSequence,
        val hint: CharSequence,
    ) : BaseViewModel.ViewState.Content()

    private val idDocSetType: String get() = document.document.type.value

    /**
     * The init block below collects this controller's state, so it must stay declared above init;
     * initializers and init blocks run in declaration order.
     */
    val nfcReadController = NfcReadController(viewModelScope, handle, document, readUseCase.reader) {
        throwError(it, idDocSetType)
    }

    /**
     * Confirming ends the step as closed; cancelling only logs.
     */
    val exitConfirmationState = MrtdExitConfirmationViewModel(
        viewModelScope, handle,
        onConfirm = { finish(FinishReason.Closed()) },
        onCancel = { logger.debug("MRTD", "exit cancelled") },
    )

    /** The screen's layout: the chip read's state with its buttons; skipping asks to leave first. */
    val layoutState = MrtdLayoutController(viewModelScope, nfcReadController, { getStrings() }) {
        // Skipping doesn't leave at once; it shows the exit confirmation, as Close does.
        exitConfirmationState.show()
    }

    /** Whether the last failure was the chip refusing the key. */
    private val accessRejected = handle.getStateFlow(STATE_IS_LAST_ERROR_ACCESS_REJECTED, false)

    init {
        // Without the NFC module only the ModuleNotFound error is reported, with an empty country
        // when none is known; the rest of the setup still runs.
        if (!NfcModule.isEnabled()) {
            viewModelScope.launch {
                errorReporter.sendMrtdError(commonRepository.applicantId, document.country.orEmpty(), readUseCase.idDocType, MRTDError.ModuleNotFound)
            }
        }
        viewModelScope.launch {
            // Only the first success counts: collection ends after it, so a later success would
            // not submit again.
            nfcReadController.state.filter { it == NfcReadController.StateSuccess }.first()
            // Each key and value of the submitted data becomes a string extra of the result; a
            // failure is raised like a read error.
            readUseCase.submit()
                .onSuccess { data -> finishWithResult(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }) }
                .onFailure { throwError(it, idDocSetType) }
        }
    }

    override fun buildViewStateFlow(context: DataContext): Flow<ViewState> =
        combine(nfcReadController.state, accessRejected) { nfc, rejected ->
            val strings = context.strings
            // The access-rejected hint shows only while the reader is in error and the flag is
            // set. A set flag with the reader listening still shows the normal hint, and missing
            // strings give empty texts.
            MrtdRawState(
                title = strings?.get("sns_step_IDENTITY_mrtd_title") ?: "",
                hint = strings?.get(if (rejected && nfc == NfcReadController.StateError) "sns_mrtd_error_accessRejected" else "sns_mrtd_hint").orEmpty(),
            )
        }

    /**
     * NfcAction starts listening whatever the current state is; Close asks before leaving.
     */
    fun onEvent(event: Event) {
        when (event) {
            Event.NfcAction -> nfcReadController.startListening()
            Event.Close -> exitConfirmationState.show()
        }
    }

    companion object {
        private const val STATE_IS_LAST_ERROR_ACCESS_REJECTED = "STATE_IS_LAST_ERROR_ACCESS_REJECTED"
    }
}
