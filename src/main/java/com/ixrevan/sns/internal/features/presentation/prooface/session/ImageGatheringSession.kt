/*
 * Runs the image-gathering phase of a 3D face liveness check. Camera frames enter through
 * processFrame, become bitmaps in a reused buffer and go to the face detector, and each detection
 * event updates the face state and, for Segment events, the segmenter's ratio. gatherImages waits
 * in a fixed order: an enabled camera preview, a full-face ratio, segmentation, then a Completed
 * repository result, after which it stops the detector and clears the buffer. Repository results
 * come in through emitLivenessResult and are handled by a collector launched in the shared scope.
 * The exposed state merges these flows into a gathering view or, once set, a frame view.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.common.FrameBuffer
import com.ixrevan.sns.internal.core.common.convertToBitmap
import com.ixrevan.sns.internal.core.common.launchIn
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraPreviewState as CameraState
import com.ixrevan.sns.internal.features.presentation.prooface.utils.BitmapConverter
import com.ixrevan.sns.internal.features.presentation.prooface.utils.HybridAppCacheModuleCompanion
import com.ixrevan.sns.internal.features.presentation.prooface.utils.HybridAppCacheModuleSpecCompanion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class ImageGatheringSession(
    private val scope: CoroutineScope,
    private val imageProcessor: HybridAppCacheModuleCompanion,
    private val faceDetector: FaceDetector,
    private val segmenter: FaceSegmenter,
    private val bitmapConverter: BitmapConverter,
    private val errorHandler: RiskModuleSpecCompanion,
    private val resultFlow: Flow<CameraState>,
) : ColorContent {

    /**
     * Latest detection outcome, written for every detection event and read by the combined state.
     */
    private val faceStateFlow = MutableStateFlow<FaceDetectionState>(FaceDetectionState.NoFace)
    /**
     * Has no replay, so results emitted while no collector is active are dropped; gatherImages
     * starts the collector first.
     */
    private val messageFlow = MutableSharedFlow<LivenessRepositoryResult>()
    /**
     * Bitmap pool reused across frames; gatherImages clears it once the phase ends.
     */
    private val frameBuffer = FrameBuffer(Bitmap.Config.ARGB_8888)
    /**
     * Starts at 0 and is replaced by each segmenter Ratio result; awaitFullFaceRatio watches it
     * for 1.
     */
    private val faceRatioFlow = MutableStateFlow(FaceSegmenter.SegmentResult.Ratio(0F))
    private val answerTypeFlow = MutableStateFlow<AnswerType>(AnswerType.Ignored)
    /**
     * Stays null until gatherImages publishes the captured frame; while null, the state shows the
     * gathering view.
     */
    private val segmentFlow = MutableStateFlow<FrameState?>(null)
    /**
     * Set to Unit once by a Completed result; as a StateFlow it keeps that value, so a result
     * arriving early still ends collectResets.
     */
    private val resetFlow = MutableStateFlow<Unit?>(null)

    /**
     * Shows the frame state, with fullFace taken from the segmenter, once one exists, and
     * otherwise a GatheringState of face and answer. Eager sharing keeps it running from
     * construction onward.
     */
    override val state = combine(
        faceStateFlow,
        answerTypeFlow,
        segmentFlow,
        segmenter.fullFaceFlow
    ) { faceState, answerState, frameState, fullFace ->
        frameState?.copy(
            fullFace = fullFace
        ) ?: GatheringState(
            face = faceState,
            answerState = answerState
        )
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        GatheringState(FaceDetectionState.NoFace, AnswerType.Ignored)
    )

    /**
     * Set from the detector callback on full-face frames, with later ones overwriting earlier
     * ones, and read once when the frame state is published.
     */
    private var lastBitmap: Bitmap? = null

    suspend fun gatherImages() {
        HybridAppCacheModuleSpecCompanion.info("ImageGathering phase: started")

        messageFlow.launchIn(scope) {
            handleLivenessRepositoryMessageInternal(it)
        }

        awaitCameraPreviewInit()

        faceDetector.start()

        awaitFullFaceRatio()

        segmentFlow.value = FrameState(bitmap = lastBitmap, fullFace = false)

        segmenter.awaitSegmentation()

        collectResets()

        faceDetector.stop()

        frameBuffer.clear()

        HybridAppCacheModuleSpecCompanion.info("ImageGathering phase: finished")
    }

    // Suspends until a completed result has been reported.
    private suspend fun collectResets() {
        // Returns at once if a Completed result was handled earlier.
        resetFlow.filterNotNull().first()
    }

    @OptIn(FlowPreview::class)
    private suspend fun awaitCameraPreviewInit() {
        // Takes the first enabled preview state, failing if none arrives within TIMEOUT_MS; a
        // timeout becomes CameraInitException and other errors pass through unchanged.
        resultFlow
            .filterIsInstance<CameraState.Enabled>()
            .filter { it.isEnabled() }
            .timeout(TIMEOUT_MS)
            .catch {
                if (it is TimeoutCancellationException) {
                    val e = CameraInitException("Camera preview init timeout.", cause = it)
                    HybridAppCacheModuleSpecCompanion.error("ImageGathering phase: Camera preview init timeout.", it)
                    throw e
                } else {
                    throw it
                }
            }
            .first()
    }

    private suspend fun awaitFullFaceRatio() {
        // Exact float comparison, so only a ratio of exactly 1 ends the wait.
        faceRatioFlow.first {
            it.ratio == 1F
        }
    }

    /**
     * Always returns true. The bitmap comes from frameBuffer at the proxy's size, and finishFrame
     * runs only after the detection event is handled, so the processor's frame stays open until
     * then.
     */
    override fun processFrame(
        imageProxy: ImageProxy,
        boundingBox: RectF,
        faceScale: Float
    ): Boolean {
        imageProcessor.process(imageProxy) { finishFrame ->
            val bitmap = imageProxy.convertToBitmap { width, height ->
                frameBuffer.obtain(width, height)
            }.getOrElse { e ->
                throw IllegalStateException("Failed to convert imageProxy to bitmap", e)
            }

            faceDetector.detect(bitmap, boundingBox) {
                handleDetectionEvent(it)
                finishFrame()
            }
        }

        return true
    }


    override suspend fun emitLivenessResult(result: LivenessRepositoryResult) {
        messageFlow.emit(result)
    }

    private fun handleLivenessRepositoryMessageInternal(result: LivenessRepositoryResult) {
        // The segmenter is reset for every repository result, whatever its type.
        segmenter.reset()

        when (result) {
            is LivenessRepositoryResult.Answered -> {
                val response = result.response
                // The answer changes only when the response, its answerType and a parsed
                // AnswerType are all present; otherwise the previous answer stays.
                val answer = response?.answerType?.let { AnswerType.fromString(it) }
                if (answer != null) {
                    scope.launch {
                        answerTypeFlow.value = answer
                    }
                }
            }

            is LivenessRepositoryResult.Completed -> {
                scope.launch {
                    resetFlow.value = Unit
                }
            }

            // Other results need no handling in this phase.
            else -> {}
        }
    }

    private fun toFaceDetectionState(event: FaceDetector.DetectionEvent): FaceDetectionState {
        return when (event) {
            is FaceDetector.DetectionEvent.NoFace -> FaceDetectionState.NoFace
            is FaceDetector.DetectionEvent.NotInBox -> FaceDetectionState.NotInCapturingBox
            is FaceDetector.DetectionEvent.Segment -> FaceDetectionState.FaceRecognized
            is FaceDetector.DetectionEvent.TooManyFaces -> FaceDetectionState.TooManyFaces
        }
    }

    private fun handleDetectionEvent(event: FaceDetector.DetectionEvent) {
        // Every throwable is reported and swallowed, so the detector callback still reaches
        // finishFrame.
        try {
            faceStateFlow.value = toFaceDetectionState(event)

            when (event) {
                is FaceDetector.DetectionEvent.Segment -> {
                    handleSegmentResult(event)
                }
                else -> {
                    // Bitmaps from non-Segment events are recycled unless the segmenter accepts
                    // them.
                    if (!segmenter.accepts(event.bitmap)) {
                        event.bitmap.recycle()
                    }
                }
            }

        } catch (e: Throwable) {
            errorHandler.report(e)
        }
    }

    private fun handleSegmentResult(event: FaceDetector.DetectionEvent.Segment) {
        // Ratio results update faceRatioFlow; a full-face ratio also keeps a converted copy of the
        // frame. Skipped, Idle and Error change nothing.
        val result = segmenter.segment(event)
        HybridAppCacheModuleSpecCompanion.info("ImageGathering phase: sendSegmentResult: $result")
        when (result) {
            is FaceSegmenter.SegmentResult.Ratio -> {
                if (result.isFullFaceRatio()) {
                    lastBitmap = bitmapConverter.convert(event.bitmap)
                }

                scope.launch {
                    faceRatioFlow.value = result
                }
            }
            FaceSegmenter.SegmentResult.Skipped -> {}
            FaceSegmenter.SegmentResult.Idle -> {}
            FaceSegmenter.SegmentResult.Error -> {}
        }
    }

    /**
     * Face status shown to the UI; each object's toString returns its own name.
     */
    sealed interface FaceDetectionState {
        object NoFace : FaceDetectionState {

            override fun toString(): String {
                return "NoFace"
            }

        }

        object TooManyFaces : FaceDetectionState {

            override fun toString(): String {
                return "TooManyFaces"
            }
        }

        object NotInCapturingBox : FaceDetectionState {

            override fun toString(): String {
                return "NotInCapturingBox"
            }

        }

        object FaceRecognized : FaceDetectionState {

            override fun toString(): String {
                return "FaceRecognized"
            }
        }
    }

    companion object {
        /**
         * Longest wait for an enabled camera preview before gathering fails.
         */
        private val TIMEOUT_MS = 20.seconds
    }

}
