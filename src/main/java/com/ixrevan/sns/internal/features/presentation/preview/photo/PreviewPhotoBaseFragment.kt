/*
 * Draws the photo preview from the view model's content state and sends the applicant's taps back
 * to the model as view events. Subclasses supply the model and decide what closing does.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment

/**
 * The photo preview screen: the photos taken, the texts of the document set, accept (upload) and
 * retake. Subclasses give the view model and what closing the screen does.
 */
internal abstract class PreviewPhotoBaseFragment<VM : SNSPreviewPhotoDocumentViewModel> : BaseStepFragment<VM>() {

    /** The applicant closed the screen. */
    abstract fun onClose()

    override fun render(state: BaseViewModel.ViewState.Content) {
        // Content states of any other type draw nothing.
        val preview = state as? SNSPreviewPhotoDocumentViewModel.ViewState ?: return
        addText(preview.title, "title")
        addText(preview.subtitle, "subtitle")
        addText(preview.photos.joinToString("\n") { it.name }, "photos")
        // Accept and retake are disabled while an upload runs, so neither can start while the
        // photos are being sent; the close button has no such condition.
        addButton(preview.acceptText, "accept", enabled = !preview.uploading) {
            viewModel.onViewEvent(SNSPreviewPhotoDocumentViewModel.ViewEvent.OnAccept)
        }
        addButton(preview.retakeText, "retake", enabled = !preview.uploading) {
            viewModel.onViewEvent(SNSPreviewPhotoDocumentViewModel.ViewEvent.OnRetake)
        }
        addButton("×", "close") { onClose() }
    }
}
