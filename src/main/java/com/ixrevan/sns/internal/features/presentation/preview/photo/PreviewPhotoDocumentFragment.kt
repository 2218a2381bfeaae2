/*
 * Narrows the photo preview so that closing it always ends the document set's flow, through the
 * subclass's finishFlow.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

/** The preview of a document set's photos whose closing ends the set's flow ([finishFlow]). */
internal abstract class PreviewPhotoDocumentFragment<VM : SNSPreviewPhotoDocumentViewModel> : PreviewPhotoBaseFragment<VM>() {

    /** The applicant left the document's step. */
    abstract fun finishFlow()

    override fun onClose() = finishFlow()
}
