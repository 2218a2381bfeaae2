/*
 * Runs the single-shot selfie camera screen by connecting a CameraViewPresenter to
 * SelfieCaptureViewModel. Presenter callbacks for camera events, take clicks and gallery results
 * become view model actions. Each ViewState is passed back into the presenter. The presenter reads
 * the view model's camera state, permissions controller, gallery flag and document type through
 * lambdas rather than stored values. Events from the view model either start a capture with a file
 * prefix or go to the presenter as model events, and a finish request first unwinds the camera
 * controller's own back stack.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.ScreenMapper
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseModelEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModelFragment
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.databinding.SnsSelfieCaptureBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.ScreenHost
import com.ixrevan.sns.internal.core.presentation.camera.CameraCaptureEvent
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.camera.CameraController
import com.ixrevan.sns.internal.features.presentation.camera.CameraViewPresenter
import com.ixrevan.sns.internal.features.presentation.camera.config.CameraViewConfig
import com.ixrevan.sns.internal.features.presentation.camera.params.CameraPresenterParams
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureLogger
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureViewModel.CameraAction
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureViewModel.CameraEvent
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureViewModel.ViewState
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.ff.newSelfieCapture

internal class SelfieCaptureFragment : BaseViewModelFragment<SnsSelfieCaptureBinding, ViewState, SelfieCaptureViewModel>(), ScreenHost {

    /**
     * The factory receives the fragment, the service locator and the arguments bundle that
     * newInstance fills.
     */
    override val viewModel: SelfieCaptureViewModel by viewModels {
        SelfieCaptureViewModelFactory(this, serviceLocator, arguments)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SnsSelfieCaptureBinding =
        SnsSelfieCaptureBinding.inflate(inflater, container, false)

    override val screen: Screen = ScreenMapper.screenOf(this)

    /**
     * The view model's CameraPresenter is passed in as a lambda, and this controller's takePhoto
     * is what the presenter's takePicture callback runs.
     */
    private val cameraController = CameraController(this, { viewModel.cameraController })

    /**
     * Only PictureTaken camera events are passed on as actions, and all other camera events are
     * dropped here. The dependencies are read from the view model each time the lambda runs, and
     * single-shot mode is always set.
     */
    private val cameraPresenter = CameraViewPresenter(
        controller = this,
        cameraController = { viewModel.cameraState },
        permissionsController = { viewModel.permissionsController },
        getDependencies = { CameraViewPresenter.Dependencies(
            config = CameraViewConfig(
                singleShotMode = true,
            ),
            params = CameraPresenterParams(
                isGalleryAvailable = viewModel.isGalleryAvailable,
                topic = viewModel.documentType
            )
        )},
        onCameraEvent = {
            if (it is CameraCaptureEvent.PictureTaken) viewModel.handleAction(CameraAction.PictureTaken(it.file))
        },
        onTakeClicked = { viewModel.handleAction(CameraAction.TakePictureClicked) },
        takePicture = { cameraController.takePhoto() },
        onGalleryResult = { viewModel.handleAction(CameraAction.GalleryResult(it)) }
    )

    /**
     * The open and close analytics payloads both come from the presenter, so they report the same
     * data at whatever moment each is read.
     */
    override val closePayload: Map<*, *>
        get() = cameraPresenter.getPayload()

    override val idDocSetType: String
        get() = viewModel.documentType.idDocType

    override val openPayload: Map<*, *>
        get() = cameraPresenter.getPayload()

    /**
     * TakePicture carries the prefix chosen by the view model, such as "manual_" for a button
     * press. Any other BaseModelEvent goes to the presenter, and anything else falls back to the
     * base fragment.
     */
    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is CameraEvent.TakePicture -> cameraPresenter.takePicture(event.filePrefix)
            is BaseModelEvent -> cameraPresenter.handleModelEvent(event)
            else -> super.handleEvent(event)
        }
    }

    override fun onFinishCalled(finishReason: FinishReason): Boolean {

        // While the camera controller holds its own back stack, a finish request is used up by
        // popping one entry and returning false, and only an empty stack lets the base class
        // handle the finish.
        if (cameraController.hasBackStack) {
            cameraController.popBack()
            return false
        }

        return super.onFinishCalled(finishReason)
    }

    /**
     * Key handling is left entirely to the presenter, and its nullable result is returned
     * unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? =
        cameraPresenter.onKeyDown(keyCode, event)

    override fun handleState(state: ViewState, savedInstanceState: Bundle?) {
        DocumentCaptureLogger.d("DocCapture", "handleState: $state")

        // Only the camera visibility and take-picture progress flags from the state reach the
        // presenter.
        cameraPresenter.update(state.showCamera, state.showTakePictureProgress)
    }

    companion object {

        // Falls back to the legacy selfie screen while the feature flag is off.
        fun newInstance(type: DocumentType, isGalleryAvailable: Boolean, countryName: String?): DialogContext =
            if (FeatureFlags.newSelfieCapture().isEnabled()) {
                SelfieCaptureFragment().apply {
                    arguments = Bundle().apply {
                        putString("EXTRA_DOCUMENT_TYPE", type.idDocType)
                        putBoolean("EXTRA_GALLERY_AVAILABLE", isGalleryAvailable)
                        // A null country leaves the key absent from the bundle rather than storing
                        // null.
                        if (countryName != null) {
                            putString("EXTRA_COUNTRY_CODE", countryName)
                        }
                    }
                }
            } else {
                SelfieCaptureLegacyFragment.newInstance(type, isGalleryAvailable, countryName)
            }
    }
}
