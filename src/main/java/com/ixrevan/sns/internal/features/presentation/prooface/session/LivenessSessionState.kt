/*
 * Holds the state types that a liveness session passes through and reports. LivenessSession.state
 * starts at InitializingState, moves to RunningState.Capturing while the preview is off, then to
 * UploadingState while frames are analysed and gathered. It ends at CompletedState with the
 * server's answer. LivenessTerminalState is what run returns. ImageGatheringState is what the
 * gathering reports, and LivenessSession maps it into a SessionStatus. ColorContent states what a
 * gathering phase offers: its state, the entry point for each frame and the way answers are fed
 * back.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessFinishReason
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraPreviewState

/** Where a liveness session is: starting on the server, starting the camera, streaming, done. */
internal sealed interface LivenessSessionState

/**
 * The state before the server session has started.
 */
internal data object InitializingState : LivenessSessionState

internal sealed interface RunningState : LivenessSessionState {
    /** The camera is being started (with a custom exposure or the automatic one). */
    sealed interface Capturing : RunningState {
        /**
         * exposure is the compensation taken from the preview state.
         */
        data class CustomExposure(val exposure: Float) : Capturing
        /**
         * Used when the preview state carries no exposure compensation.
         */
        data object DefaultExposure : Capturing
    }
}

/** The camera's frames are analysed and gathered for the server; [status] is what shows. */
internal data class UploadingState(val status: SessionStatus) : LivenessSessionState

/** The server answered: [answer] ("GREEN", "RED", ...), final or not. */
internal data class CompletedState(val answer: String, val isFinal: Boolean) : LivenessSessionState

/**
 * Built by LivenessSession from the gathering state, and only while the preview shows frames.
 */
internal sealed interface SessionStatus {
    /** Frames are analysed: the face found in the last one and the server's answer so far. */
    data class Progress(val face: ImageGatheringSession.FaceDetectionState, val answer: AnswerType) : SessionStatus

    /** The frames are gathered; the server decides. [image] is the blurred last face. */
    data class Processing(val image: Bitmap?) : SessionStatus
}

/** How [LivenessSession.run] ended. */
internal sealed interface LivenessTerminalState {
    /** The server's answer went out on [LivenessSession.results]. */
    data object Completed : LivenessTerminalState

    /** The server ended the session at its start, with [result]. */
    data class Finished(val result: LivenessSessionResult) : LivenessTerminalState

    sealed interface Failure : LivenessTerminalState {
        /**
         * Holds the SNSGeneralException or IOException caught in run.
         */
        data class Network(val cause: Throwable) : Failure
        /**
         * Comes from a start answer without a session id, or from a CameraInitException.
         */
        data object InitFailure : Failure
        /**
         * The gathering ended with neither an answer nor an upload failure.
         */
        data object Disconnected : Failure
    }
}

/**
 * The reason a session ended at its start; run only ever makes Approved.
 */
internal data class LivenessSessionResult(val reason: LivenessFinishReason)

/**
 * Receives the errors that LivenessSession's gathering passes on and the failures of
 * FrameAnalyzer's work.
 */
internal fun interface LivenessSessionErrorListener {
    fun onError(error: Throwable)
}

/** Reports the errors of a frame's analysis without stopping the session. */
internal fun interface RiskModuleSpecCompanion {
    fun report(error: Throwable)
}

/** The camera preview did not start in time. */
internal class CameraInitException(message: String, cause: Throwable) : Exception(message, cause)

/** Whether the camera's preview shows frames. */
internal fun CameraPreviewState.Enabled.isEnabled(): Boolean = previewReady

/** What the image gathering shows: the face so far, then the last full-face frame once gathered. */
internal sealed interface ImageGatheringState

/**
 * Reported while frames are analysed: the last face found and the answer so far.
 */
internal data class GatheringState(
    val face: ImageGatheringSession.FaceDetectionState,
    val answerState: AnswerType,
) : ImageGatheringState

/**
 * Its first appearance starts the upload in LivenessSession.run. bitmap may be null.
 */
internal data class FrameState(val bitmap: Bitmap?, val fullFace: Boolean) : ImageGatheringState

/** A phase of the session that takes the camera's frames and the server's answers. */
internal interface ColorContent {
    /**
     * LivenessSession combines this with the preview state to build its own state.
     */
    val state: kotlinx.coroutines.flow.StateFlow<ImageGatheringState>

    /**
     * Returns whether the frame was taken; LivenessSession.onFrame passes this value on.
     */
    fun processFrame(imageProxy: androidx.camera.core.ImageProxy, boundingBox: android.graphics.RectF, faceScale: Float): Boolean

    /**
     * LivenessSession calls this with the upload's answer and then with Completed.
     */
    suspend fun emitLivenessResult(
        result: com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult,
    )
}
