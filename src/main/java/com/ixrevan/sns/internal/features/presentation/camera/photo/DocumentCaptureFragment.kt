/*
 * Shows the document capture state from DocumentCaptureViewModel and forwards camera frames and a
 * prefilled choice to it as view events. The arguments from newInstance give the step type, the
 * prefill country and the document type.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import java.io.File

/**
 * The document photo screen: the texts for the side to take and the photos so far. The camera
 * hands each frame in through [onFrame]; the chosen country and type are given to the model once.
 */
internal class DocumentCaptureFragment : BaseStepFragment<DocumentCaptureViewModel>() {

    /**
     * Falls back to IDENTITY when the arguments hold no step.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARGS_STEP) ?: "IDENTITY"

    override val viewModel: DocumentCaptureViewModel by viewModels {
        // The factory receives the fragment and its arguments; the view model is made on first
        // access.
        DocumentCaptureViewModelFactory(this, idDocSetType, serviceLocator, arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val country = args.getString(EXTRA_PREFILL_COUNTRY)
        val idDocType = args.getString(ARGS_ID_DOC_TYPE)
        // Sent only on first creation when either value is set; sending it again after recreation
        // would run the model's retake and delete photos already taken.
        if (savedInstanceState == null && (country != null || idDocType != null)) {
            viewModel.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnDocumentChosen(country, idDocType, null))
        }
    }

    /** A camera frame, as JPEG. */
    fun onFrame(jpeg: ByteArray) {
        // Each frame carries the cache's sns_capture folder, where the model writes the files it
        // keeps.
        viewModel.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnFrameCaptured(jpeg, File(requireContext().cacheDir, "sns_capture")))
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        val capture = state as? DocumentCaptureViewModel.ViewState ?: return
        addText(capture.title, "title")
        addText(capture.hint, "hint")
        // Shows the side's enum name, FRONT_SIDE or BACK_SIDE.
        addText(capture.side.name, "side")
        // Lists the files taken so far by name, one per line.
        addText(capture.photos.joinToString("\n") { it.name }, "photos")
        addButton("×", "close") { finish() }
    }

    companion object {
        private const val ARGS_STEP = "ARGS_STEP"
        private const val ARGS_ID_DOC_TYPE = "ARGS_ID_DOC_TYPE"
        private const val EXTRA_PREFILL_COUNTRY = "extra_prefill_country"

        fun newInstance(idDocSetType: String, country: String?, idDocType: String?): Fragment = DocumentCaptureFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_STEP, idDocSetType)
                putString(EXTRA_PREFILL_COUNTRY, country)
                putString(ARGS_ID_DOC_TYPE, idDocType)
            }
        }
    }
}
