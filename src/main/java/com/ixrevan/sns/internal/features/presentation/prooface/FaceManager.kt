/*
 * Turns liveness session states into the screen's view states, taking each text from the step's
 * strings and falling back to a built-in text when a key is missing or empty. Progress states map
 * the face detection state to a hint. A completed session maps its answer to an approved, rejected
 * or pending result.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ViewState
import com.ixrevan.sns.internal.features.presentation.prooface.session.CompletedState
import com.ixrevan.sns.internal.features.presentation.prooface.session.ImageGatheringSession.FaceDetectionState
import com.ixrevan.sns.internal.features.presentation.prooface.session.InitializingState
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionState
import com.ixrevan.sns.internal.features.presentation.prooface.session.RunningState
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionStatus
import com.ixrevan.sns.internal.features.presentation.prooface.session.UploadingState

/**
 * The liveness screen's content for each state of the session, with the server's texts ([strings],
 * the [DynamicRepository.Strings] of the step; English when a text is missing).
 */
internal class FaceManager(private val strings: Any) {

    /**
     * This is the first frame before any session state arrives: no face, with an ignored answer.
     */
    fun initialState(): ViewState = progress(SessionStatus.Progress(FaceDetectionState.NoFace, AnswerType.Ignored))

    fun viewState(state: LivenessSessionState): ViewState = when (state) {
        // While the session is initializing or capturing, the screen shows nothing.
        InitializingState, is RunningState.Capturing -> ViewState.Empty
        is UploadingState -> when (val status = state.status) {
            is SessionStatus.Progress -> progress(status)
            is SessionStatus.Processing -> ViewState.Processing(text("sns_liveness_hint_processing", "Checking…"), status.image)
        }
        is CompletedState -> result(state)
    }

    private fun progress(status: SessionStatus.Progress): ViewState = ViewState.InProgress(
        when (status.face) {
            FaceDetectionState.NoFace -> text("sns_liveness_hint_noFace", "Place your face in the oval")
            FaceDetectionState.TooManyFaces -> text("sns_liveness_hint_tooManyFaces", "Only one face, please")
            FaceDetectionState.NotInCapturingBox -> text("sns_liveness_hint_notInBox", "Move your face into the oval")
            FaceDetectionState.FaceRecognized -> text("sns_liveness_hint_holdStill", "Hold still")
        },
        status,
    )

    private fun result(state: CompletedState): ViewState {
        val answer = AnswerType.fromString(state.answer)
        // Green is approved. Red counts as rejected only when the answer is final, so a non-final
        // red, like any other answer, shows as pending.
        val icon = when {
            answer == AnswerType.Green -> SNSLiveness3dFaceViewModel.Icon.APPROVED
            answer == AnswerType.Red && state.isFinal -> SNSLiveness3dFaceViewModel.Icon.REJECTED
            else -> SNSLiveness3dFaceViewModel.Icon.PENDING
        }
        // Keys come from the icon name: APPROVED gives sns_liveness_approved_title and
        // sns_liveness_approved_text, with the title falling back to "Approved". The body text has
        // no fallback and may be null.
        val key = icon.name.lowercase()
        // Only a pending result gets the try again button.
        return ViewState.SessionResult(
            icon,
            ViewState.SessionResult.Content.Text(
                text("sns_liveness_${key}_title", icon.name.lowercase().replaceFirstChar { it.uppercase() }),
                text("sns_liveness_${key}_text", null),
            ),
            if (icon == SNSLiveness3dFaceViewModel.Icon.PENDING) SNSLiveness3dFaceViewModel.TryAgainButtonState(text("sns_liveness_action_tryAgain", "Try again")) else null,
        )
    }

    /**
     * strings is cast on each call. If it isn't a DynamicRepository.Strings, every text falls
     * back, and an empty server text counts as missing.
     */
    private fun text(key: String, fallback: String?): CharSequence? =
        (strings as? DynamicRepository.Strings)?.get(key)?.takeIf { it.isNotEmpty() } ?: fallback
}
