/*
 * Runs one liveness check from start to finish. run starts the server session, then builds an
 * image-gathering session with a fresh FaceSegmenter. While gathering runs, two jobs run alongside
 * it: one mirrors the camera preview and gathering state into state. The other waits for the first
 * FrameState, uploads the segmenter's frames and feeds the answer back to the gathering. Camera
 * frames reach the gathering only while gathering is set. When gatherImages ends, the detector and
 * both jobs are stopped and the outcome becomes a terminal state; a server answer also goes out on
 * results.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.common.launchIn
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessFinishReason
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessResult
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraPreviewState
import com.ixrevan.sns.internal.features.presentation.prooface.utils.BitmapConverter
import com.ixrevan.sns.internal.features.presentation.prooface.utils.HybridAppCacheModuleCompanion
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One liveness check: starts a session on the server, runs the image gathering on the camera's
 * frames until the full-face frames are gathered, posts them and hands the server's answer out on
 * [results]. [state] tells the screen and the camera where it is.
 */
internal class LivenessSession(
    private val scope: CoroutineScope,
    private val cameraName: String,
    private val repository: Liveness3dFaceRepository,
    private val faceDetector: FaceDetector,
    private val cameraPreviewState: StateFlow<CameraPreviewState>,
    private val errorListener: LivenessSessionErrorListener,
) {
    /**
     * Stays InitializingState while repository.start runs.
     */
    private val mutableState = MutableStateFlow<LivenessSessionState>(InitializingState)
    val state: StateFlow<LivenessSessionState> = mutableState

    /**
     * replay = 1 keeps the last answer for collectors that subscribe after run has emitted it.
     */
    private val mutableResults = MutableSharedFlow<LivenessResult>(replay = 1)
    val results: Flow<LivenessResult> = mutableResults

    /**
     * Written by run and read on the camera's thread in onFrame, hence volatile.
     */
    @Volatile
    private var gathering: ImageGatheringSession? = null

    /** True when the gathering took the frame (and will close it). */
    fun onFrame(image: ImageProxy, cropRect: RectF, scale: Float): Boolean =
        gathering?.processFrame(image, cropRect, scale) ?: false

    suspend fun run(): LivenessTerminalState {
        // Only SNSGeneralException becomes a network failure here; any other exception leaves run.
        val start = try {
            repository.start(cameraName)
        } catch (e: SNSGeneralException) {
            return LivenessTerminalState.Failure.Network(e)
        }
        // An applicant who already passed ends at once as approved, without camera or upload.
        if (start.alreadyPassed) return LivenessTerminalState.Finished(LivenessSessionResult(LivenessFinishReason.Approved))
        // A start answer that has neither a pass nor a session id ends as an init failure.
        val sessionId = start.sessionId ?: return LivenessTerminalState.Failure.InitFailure

        val segmenter = FaceSegmenter()
        val session = ImageGatheringSession(
            scope, HybridAppCacheModuleCompanion(), faceDetector, segmenter, BitmapConverter(),
            { errorListener.onError(it) }, cameraPreviewState,
        )
        // Both are written by the upload job and read after gatherImages returns.
        var answered: LivenessRepositoryResult.Answered? = null
        var failure: LivenessTerminalState? = null
        // Keeps state in step with both the preview and the gathering until the job is cancelled.
        val stateJob = combine(cameraPreviewState, session.state, ::toSessionState).launchIn(scope) { mutableState.value = it }
        val uploadJob = scope.launch {
            // The upload waits for the gathering's first FrameState.
            session.state.first { it is FrameState }
            try {
                // frames() returns a copy of the list, so a later reset does not change what is
                // sent. The answer reaches the gathering before the Completed marker below.
                answered = repository.upload(sessionId, segmenter.frames()).also { session.emitLivenessResult(it) }
            } catch (e: SNSGeneralException) {
                failure = LivenessTerminalState.Failure.Network(e)
            } catch (e: IOException) {
                failure = LivenessTerminalState.Failure.Network(e)
            }
            // Sent after a successful or a failed upload alike, so the gathering always hears that
            // the upload is done.
            session.emitLivenessResult(LivenessRepositoryResult.Completed)
        }
        // Set only after both jobs are launched; until then onFrame returns false and the frame
        // stays with the caller.
        gathering = session
        try {
            session.gatherImages()
        } catch (e: CameraInitException) {
            // A camera that didn't start in time ends the run as an init failure; the finally
            // block still runs.
            return LivenessTerminalState.Failure.InitFailure
        } finally {
            gathering = null
            // Runs on every exit, including exceptions and cancellation.
            faceDetector.stop()
            stateJob.cancel()
            uploadJob.cancel()
        }
        // An upload failure takes precedence over any answer.
        failure?.let { return it }
        // No answer and no failure means the gathering ended before the upload finished.
        val response = answered?.response ?: return LivenessTerminalState.Failure.Disconnected
        // stateJob was cancelled in the finally block, so the combined flow no longer drives state
        // when this is set.
        mutableState.value = CompletedState(response.answerType, response.isFinal)
        mutableResults.emit(LivenessResult(response.isFinal, response.answerType))
        return LivenessTerminalState.Completed
    }

    /**
     * While the preview is not Enabled or shows no frames yet, the state asks for the camera. For
     * example, an Enabled preview with an exposure compensation of -1F but previewReady false
     * gives Capturing.CustomExposure(-1F). Otherwise the gathering state picks between Processing
     * and Progress.
     */
    private fun toSessionState(preview: CameraPreviewState, gathered: ImageGatheringState): LivenessSessionState {
        val exposure = (preview as? CameraPreviewState.Enabled)?.exposure?.compensation
        return when {
            preview !is CameraPreviewState.Enabled || !preview.isEnabled() ->
                exposure?.let { RunningState.Capturing.CustomExposure(it) } ?: RunningState.Capturing.DefaultExposure
            else -> when (gathered) {
                is FrameState -> UploadingState(SessionStatus.Processing(gathered.bitmap))
                is GatheringState -> UploadingState(SessionStatus.Progress(gathered.face, gathered.answerState))
            }
        }
    }
}

/** Makes the liveness sessions of a step: each on the server's liveness API, with the step's face detector. */
internal class LivenessSessionFactory(
    private val repository: Liveness3dFaceRepository,
    private val detectorProvider: FaceDetector.Provider,
) {
    /**
     * Asks the provider for the detector on every call; the step's provider always returns the
     * same one, so all of the step's sessions share it.
     */
    fun create(
        scope: CoroutineScope,
        cameraName: String,
        cameraPreviewState: StateFlow<CameraPreviewState>,
        errorListener: LivenessSessionErrorListener,
    ): LivenessSession = LivenessSession(scope, cameraName, repository, detectorProvider.get(), cameraPreviewState, errorListener)
}
