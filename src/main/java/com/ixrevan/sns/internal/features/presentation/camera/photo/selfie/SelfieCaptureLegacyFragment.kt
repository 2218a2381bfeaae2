/*
 * Takes a selfie from the camera's stream of frames rather than from a capture call. The take
 * button sends TakePictureClicked. The model answers with a TakePicture event, and its prefix is
 * parked in pendingPrefix. The next frame passed to onFrame is then written to the cache and
 * returned as PictureTaken. pendingPrefix is the only state that the event collector and onFrame
 * share, so onStarted must already be collecting before a request can be served, and frames that
 * arrive with no request pending are dropped.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import android.os.Bundle
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The legacy selfie screen (while [SelfieCaptureFragment] is switched off): the take button asks the model for a picture; the camera's next frame
 * ([onFrame]) is kept as the file that the model named and handed back to it.
 */
internal class SelfieCaptureLegacyFragment : BaseStepFragment<SelfieCaptureViewModel>() {

    /**
     * Falls back to "SELFIE" when the arguments hold no set type; requireArguments throws if the
     * fragment has no arguments at all.
     */
    override val idDocSetType: String get() = requireArguments().getString(EXTRA_DOCUMENT_TYPE) ?: "SELFIE"

    override val viewModel: SelfieCaptureViewModel by viewModels {
        // The factory gets the arguments bundle as it stands, including the gallery and country
        // extras that newInstance puts in.
        SelfieCaptureViewModelFactory(this, serviceLocator, arguments)
    }

    /** The file prefix of the picture that the model asked for, until the camera gives it. */
    private var pendingPrefix: String? = null

    override fun onStarted(scope: CoroutineScope) {
        scope.launch {
            // The collector runs as long as the scope does, and each TakePicture overwrites the
            // prefix, so two requests before a frame arrives give one picture under the later
            // prefix.
            viewModel.events.collect { event ->
                if (event is SelfieCaptureViewModel.CameraEvent.TakePicture) pendingPrefix = event.filePrefix
            }
        }
    }

    /** A frame of the front camera, as JPEG; kept only when a picture was asked for. */
    fun onFrame(jpeg: ByteArray) {
        val prefix = pendingPrefix ?: return
        // The prefix is cleared before anything is written, so each request keeps exactly one
        // frame.
        pendingPrefix = null
        val dir = File(requireContext().cacheDir, "sns_selfie").apply { mkdirs() }
        // A prefix "selfie_" at time 1234 gives "selfie_1234.jpg"; the write happens on whatever
        // thread calls onFrame.
        val file = File(dir, "${prefix}${System.currentTimeMillis()}.jpg").apply { writeBytes(jpeg) }
        viewModel.onViewEvent(SelfieCaptureViewModel.CameraAction.PictureTaken(file))
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        val selfie = state as? SelfieCaptureViewModel.ViewState ?: return
        // The button is enabled only while the camera is shown and no capture is in progress.
        addButton("●", "take", enabled = selfie.showCamera && !selfie.showTakePictureProgress) {
            viewModel.onViewEvent(SelfieCaptureViewModel.CameraAction.TakePictureClicked)
        }
        addButton("×", "close") { finish() }
    }

    companion object {
        private const val EXTRA_DOCUMENT_TYPE = "EXTRA_DOCUMENT_TYPE"

        /**
         * countryName is stored under the EXTRA_COUNTRY_CODE key, and a null value leaves that key
         * out of the bundle.
         */
        fun newInstance(type: DocumentType, isGalleryAvailable: Boolean, countryName: String?) = SelfieCaptureLegacyFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_DOCUMENT_TYPE, type.idDocType)
                putBoolean("EXTRA_GALLERY_AVAILABLE", isGalleryAvailable)
                countryName?.let { putString("EXTRA_COUNTRY_CODE", it) }
            }
        }
    }
}
