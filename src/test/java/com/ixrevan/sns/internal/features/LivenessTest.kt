/*
 * Runs the selfie liveness step against a MockWebServer whose dispatcher answers strings, config,
 * the applicant, session start, frame uploads and finish, and records every POST path. The first
 * test launches the SDK through its builder and opens the activity from the recorded intent. It
 * then feeds built JPEG frames to the step fragment and checks the hint each one produces. The
 * other tests build the view model as the fragment does and check a refused session, a final RED
 * answer and the segmenter's skipping of small faces. The finish request waits on a latch, so the
 * in-between Checking hint can be observed.
 */
package com.ixrevan.sns.internal.features

import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.SNSResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.ErrorData
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.presentation.prooface.FaceManager
import com.ixrevan.sns.internal.features.presentation.prooface.LivenessStepFragment
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.LivenessIntent
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ViewState
import com.ixrevan.sns.internal.features.presentation.prooface.SelfieSubmissionObserver
import com.ixrevan.sns.internal.features.presentation.prooface.session.FaceSegmenter
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionFactory
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The liveness step's states against a local server: waiting for a face, the hints of the frames,
 * processing the gathered frames and the server's answer; a refused session and a final rejection.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessTest {
    private val server = MockWebServer()
    /**
     * POST paths without the "/api/" prefix, in arrival order. The list is locked on every access
     * because the dispatcher runs on the server's own threads.
     */
    private val posted = mutableListOf<String>()
    /**
     * Holds back the finish answer until counted down, at most 10 seconds, so the test can see the
     * Checking hint first.
     */
    private val answerGate = CountDownLatch(1)
    /**
     * The session-start and finish answers are reassigned by tests before the view model starts a
     * session.
     */
    private var startAnswer = MockResponse().setBody("""{"sessionId":"s-1"}""")
    private var finishAnswer = """{"answerType":"GREEN","final":true}"""

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The SDK's base URL ends in "/api", so paths are matched after removing that
                // prefix.
                val path = request.path!!.removePrefix("/api/")
                if (request.method == "POST") synchronized(posted) { posted += path }
                return when (path) {
                    "resources/strings" -> MockResponse().setBody("""{"sns_liveness_hint_noFace":"Look into the oval"}""")
                    "resources/config" -> MockResponse().setBody("{}")
                    "applicants/app-1" -> MockResponse().setBody("""{"id":"app-1","documentSets":[{"idDocSetType":"SELFIE","types":["LIVENESS"]}]}""")
                    "applicants/app-1/liveness" -> startAnswer
                    "applicants/app-1/liveness/s-1/frames" -> MockResponse().setBody("{}")
                    "applicants/app-1/liveness/s-1/finish" -> {
                        // This blocks only the server thread; after 10 seconds the answer is sent
                        // even if the gate was never opened.
                        answerGate.await(10, TimeUnit.SECONDS)
                        MockResponse().setBody(finishAnswer)
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theFlowRunsTheLivenessStepFromWaitingForAFaceToTheServersApproval() {
        var result: SNSResult? = null
        // launch starts the SDK activity by an intent, which the shadow application records
        // instead of starting it.
        SNSMobileSDK.Builder(RuntimeEnvironment.getApplication()).withBaseUrl(server.url("/api").toString())
            .withApplicantId("app-1").withCompleteHandler { result = it }.build().launch()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Robolectric builds the activity from that intent, and setup moves it through create,
        // start and resume.
        val sdk = Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup().get()
        await { sdk.currentStep?.view?.findViewWithTag<TextView>("start") }.performClick()
        val step = await { sdk.currentStep as? LivenessStepFragment }
        // The frame is fed again on every poll until the hint shows the expected text, since one
        // frame may not be enough to change the state.
        fun hintAfter(frame: ByteArray, hint: String) = await {
            step.onFrame(frame)
            step.view?.findViewWithTag<TextView>("hint")?.text?.toString()?.takeIf { it == hint }
        }

        // A plain grey frame has no face, so the server's noFace string is shown.
        hintAfter(frame(), "Look into the oval")
        // Faces at left edges 20 and 110 cover columns 20–64 and 110–154, so they do not overlap
        // and count as two.
        hintAfter(frame(FACE, intArrayOf(20, 110)), "Only one face, please")
        // A face covering columns 2–46 is found but lies outside the oval.
        hintAfter(frame(FACE, intArrayOf(2)), "Move your face into the oval")
        // A face covering columns 65–109 is accepted. Frames are uploaded, and the step shows
        // Checking while the finish request waits on the gate.
        hintAfter(frame(FACE, intArrayOf(65)), "Checking…")
        // Opening the gate lets finish return the final GREEN answer.
        answerGate.countDown()

        // The result arrives through the complete handler given to the builder.
        assertEquals(SNSResult.Status.COMPLETED, await { result }.status)
        val session = "applicants/app-1/liveness"
        // The POSTs arrive as one session start, exactly three frame uploads, then finish.
        assertEquals(listOf(session) + List(3) { "$session/s-1/frames" } + "$session/s-1/finish", synchronized(posted) { posted.toList() })
        assertTrue(sdk.isFinishing)
    }

    @Test
    fun aRefusedSessionShowsTheNetworkErrorAndClosingItCancelsTheStep() {
        // The session start fails with HTTP 503.
        startAnswer = MockResponse().setResponseCode(503)
        val liveness = viewModel()
        val error = await { liveness.error.value }
        // The failure arrives as a network exception, and the camera is switched off.
        assertTrue(error.error is SNSException.Network)
        assertEquals(CameraState.Disabled, liveness.cameraState.value)
        await { liveness.viewState.value as? ViewState.Empty }

        // Cancelling the error closes the step with the Cancelled reason.
        liveness.onErrorCancelled(ErrorData(error.error))
        assertEquals(BaseViewModel.Finish.Closed(FinishReason.Cancelled), await { liveness.finish.value })
    }

    @Test
    fun aFinalRedAnswerShowsTheRejectionAndCompletesTheStep() {
        finishAnswer = """{"answerType":"RED","final":true}"""
        // The gate is opened up front, so finish answers without waiting.
        answerGate.countDown()
        val liveness = viewModel()
        // The camera turns Active after OnUiStarted. The test then does the fragment's part by
        // sending camera-ready and preview-ready intents.
        await { liveness.cameraState.value as? CameraState.Active }
        liveness.handle(LivenessIntent.OnCameraReady(CameraExposure(null)))
        val face = frame(FACE, intArrayOf(65))
        // Each poll sends preview-ready and one face frame, with the box (24,12)–(136,108) and
        // scale 1, until the result state arrives.
        val state = await {
            liveness.handle(LivenessIntent.OnPreviewReady)
            val frame = LivenessStepFragment.JpegFrame(face)
            liveness.processFrame(frame, RectF(24F, 12F, 136F, 108F), 1F)
            liveness.viewState.value as? ViewState.SessionResult
        }
        assertEquals(SNSLiveness3dFaceViewModel.Icon.REJECTED, state.icon)
        // A final rejection shows the REJECTED icon and no try-again button, yet the step still
        // finishes as Completed.
        assertEquals(null, state.tryAgainButtonState)
        assertEquals(BaseViewModel.Finish.Closed(FinishReason.Completed()), await { liveness.finish.value })
    }

    @Test
    fun aFrameWhoseFaceIsTooSmallIsReleasedAtOnce() {
        val frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)
        // A face of a tenth of the capture box is not kept.
        val result = FaceSegmenter().segment(FaceDetector.DetectionEvent.Segment(frame, RectF(0F, 0F, 160F, 120F), RectF(0F, 0F, 40F, 48F)))
        assertEquals(FaceSegmenter.SegmentResult.Skipped, result)
        // The segmenter recycles the skipped frame itself, so the caller has no bitmap left to
        // release.
        assertTrue(frame.isRecycled)
    }

    /** The step's model as its fragment builds it. */
    private fun viewModel(): SNSLiveness3dFaceViewModel {
        // The same "/api" base URL as the SDK run, so the dispatcher's paths match.
        val deps = AppDependencies(RuntimeEnvironment.getApplication(), SettingsRepository(server.url("/api").toString()), "app-1")
        val type = DocumentType("SELFIE")
        val detector = FaceDetector()
        // The session factory and the model share the one detector through this provider.
        val provider = FaceDetector.Provider { detector }
        return SNSLiveness3dFaceViewModel(
            SavedStateHandle(), type, deps.settings, deps.commonRepository, deps.dynamicRepository,
            LivenessSessionFactory(Liveness3dFaceRepository(deps.commonRepository, type), provider),
            SelfieSubmissionObserver(deps.dynamicRepository, type), { FaceManager(it) }, provider,
        ).apply { handle(LivenessIntent.OnUiStarted) }
    }

    /** A 160x120 JPEG camera frame: grey, with a skin-coloured face (45x60) at each given left edge. */
    private fun frame(color: Int = 0, faces: IntArray = IntArray(0)): ByteArray {
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 160) for (y in 0 until 120) {
            // Every pixel is grey except the face blocks: 45 columns from each given edge, over
            // rows 30 to 89.
            image.setRGB(x, y, if (faces.any { x in it until it + 45 } && y in 30 until 90) color else 0x505050)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    private companion object {
        const val FACE = 0xE0A080
    }
}
