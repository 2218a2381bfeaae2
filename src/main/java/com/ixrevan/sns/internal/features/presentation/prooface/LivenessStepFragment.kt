/*
 * Runs the liveness check screen. It builds its view model from the service locator, turns the
 * model's view states into text and buttons, and turns its camera state into camera intents.
 * onStarted sends OnUiStarted and then watches the camera state. Using cameraOn, it sends
 * OnCameraReady and OnCameraStopped once per change, and onStop sends OnUiStopped. onFrame drops
 * frames until cameraOn is set. After that it wraps each frame as a JpegFrame and hands it to
 * processFrame with a fixed capture box. Each change of the error clears the content and draws the
 * last content state again, so the retry and close buttons match the error.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image
import android.os.Bundle
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.ErrorData
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.CameraState
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.LivenessIntent
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ViewState
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionFactory
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The liveness step: the model's hints, the server's answer, retry and close after an error. The
 * camera is started when the model asks for it ([SNSLiveness3dFaceViewModel.cameraState]) and
 * hands its frames in through [onFrame] as JPEG.
 */
internal class LivenessStepFragment : BaseStepFragment<SNSLiveness3dFaceViewModel>() {

    /**
     * Falls back to "SELFIE" when the argument is missing, for example in a fragment made without
     * newInstance. The viewModel initializer reads this value, so the arguments fix the document
     * type of the whole step.
     */
    override val idDocSetType: String get() = requireArguments().getString(EXTRA_DOCUMENT_TYPE) ?: "SELFIE"

    /**
     * The initializer runs only when the fragment's view-model store has no model yet, so the same
     * model is kept across configuration changes.
     */
    override val viewModel: SNSLiveness3dFaceViewModel by viewModels {
        viewModelFactory {
            initializer {
                val deps = serviceLocator
                val type = DocumentType(idDocSetType)
                // One detector instance serves the whole step. The provider always returns this
                // same object, so the session factory and the view model work on one detector.
                val detector = FaceDetector()
                val provider = FaceDetector.Provider { detector }
                SNSLiveness3dFaceViewModel(
                    createSavedStateHandle(), type, deps.settings, deps.commonRepository, deps.dynamicRepository,
                    LivenessSessionFactory(Liveness3dFaceRepository(deps.commonRepository, type), provider),
                    SelfieSubmissionObserver(deps.dynamicRepository, type), { FaceManager(it) }, provider,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made here, outside the view's coroutines, so that the model's collectors are subscribed
        // before the first intent: its session actions are not replayed.
        viewModel.cameraState
    }

    /** Whether the camera runs. */
    private var cameraOn = false

    override fun onStarted(scope: CoroutineScope) {
        viewModel.handle(LivenessIntent.OnUiStarted)
        scope.launch {
            viewModel.cameraState.collect { state ->
                if (state is CameraState.Active && !cameraOn) {
                    cameraOn = true
                    // CameraExposure gets null unless the state is Active.Custom.
                    viewModel.handle(LivenessIntent.OnCameraReady(CameraExposure((state as? CameraState.Active.Custom)?.exposure)))
                } else if (state == CameraState.Disabled && cameraOn) {
                    cameraOn = false
                    viewModel.handle(LivenessIntent.OnCameraStopped)
                }
            }
        }
        scope.launch {
            viewModel.error.collect {
                // The content is cleared first because render only adds views; without this, every
                // error change would stack duplicate buttons. If the view state is not Content,
                // the views are still cleared but nothing is drawn.
                content.removeAllViews()
                (viewModel.viewState.value as? BaseViewModel.ViewState.Content)?.let { render(it) }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sent after super.onStop on every stop, whether or not the camera was on.
        viewModel.handle(LivenessIntent.OnUiStopped)
    }

    /** A frame of the front camera, as JPEG; its capture box is the middle of the frame. */
    fun onFrame(jpeg: ByteArray) {
        // Frames that arrive before an Active state was seen, or after Disabled, never reach the
        // model.
        if (!cameraOn) return
        // Sent with every accepted frame, not only the first one.
        viewModel.handle(LivenessIntent.OnPreviewReady)
        val frame = JpegFrame(jpeg)
        // The box covers the middle 70% of the width and 80% of the height. For a 640×480 frame it
        // runs from (96, 48) to (544, 432). If the JPEG header can't be read, width and height are
        // 0 and the box is empty.
        val box = RectF(frame.width * 0.15F, frame.height * 0.1F, frame.width * 0.85F, frame.height * 0.9F)
        viewModel.processFrame(frame, box, 1F)
    }

    /**
     * Every branch only adds views onto the cleared content. A SessionResult whose content is not
     * Text still calls addText for its title and text, passing null.
     */
    override fun render(state: BaseViewModel.ViewState.Content) {
        when (state) {
            is ViewState.InProgress -> addText(state.hint, "hint")
            is ViewState.Processing -> addText(state.hint, "hint")
            is ViewState.SessionResult -> {
                addText(state.icon.name, "icon")
                val text = state.content as? ViewState.SessionResult.Content.Text
                addText(text?.title, "title")
                addText(text?.text, "text")
                // The try-again button appears only when the state carries a button state.
                state.tryAgainButtonState?.let { addButton(it.text, "tryAgain") { viewModel.handle(LivenessIntent.OnTryAgainClicked) } }
            }
        }
        // With an error pending, retry and close act on that error; without one, close goes back
        // through OnBackClicked. Exactly one close button is added either way.
        viewModel.error.value?.let { error ->
            addButton("↻", "retry") { viewModel.onHandleError(ErrorData(error.error)) }
            addButton("×", "close") { viewModel.onErrorCancelled(ErrorData(error.error)) }
        } ?: addButton("×", "close") { viewModel.handle(LivenessIntent.OnBackClicked) }
    }

    /** A JPEG frame of the camera as CameraX hands frames on. */
    class JpegFrame(private val jpeg: ByteArray) : ImageProxy {
        /**
         * Reads only the JPEG header. With inJustDecodeBounds no bitmap is made, and the out sizes
         * stay negative when the bytes can't be read, which getWidth and getHeight turn into 0.
         */
        private val bounds = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, this)
        }
        /**
         * Must come after bounds, because width and height read it while this object is being
         * initialised.
         */
        private var crop = Rect(0, 0, width, height)
        private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, Matrix(), 0)

        /**
         * The frame holds only a byte array, so close does nothing and may be called any number of
         * times.
         */
        override fun close() {}
        override fun getCropRect(): Rect = crop
        override fun setCropRect(rect: Rect?) {
            // A null rect resets the crop to the whole frame.
            crop = rect ?: Rect(0, 0, width, height)
        }
        override fun getFormat(): Int = ImageFormat.JPEG
        override fun getWidth(): Int = maxOf(0, bounds.outWidth)
        override fun getHeight(): Int = maxOf(0, bounds.outHeight)
        /**
         * One plane holds the whole JPEG, and the strides are 0 because compressed data has no
         * rows. Each call wraps the same bytes in a new buffer, so readers don't share a position.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(
            object : ImageProxy.PlaneProxy {
                override fun getRowStride(): Int = 0
                override fun getPixelStride(): Int = 0
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
            },
        )
        override fun getImageInfo(): ImageInfo = info
        /**
         * No media Image backs this frame.
         */
        override fun getImage(): Image? = null
    }

    companion object {
        private const val EXTRA_DOCUMENT_TYPE = "EXTRA_DOCUMENT_TYPE"

        /**
         * The only place where the document type argument is set; idDocSetType reads it back.
         */
        fun newInstance(idDocSetType: String): Fragment = LivenessStepFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_DOCUMENT_TYPE, idDocSetType) }
        }
    }
}
