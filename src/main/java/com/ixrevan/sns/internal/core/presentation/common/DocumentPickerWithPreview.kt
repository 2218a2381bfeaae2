/*
 * Wraps camera and gallery picking with a preview step. A request is stored in pendingRequest, and
 * its picker's result is stored in pendingResult and shown in SimpleDocumentViewerFragment, which
 * answers under REQUEST_PHOTO_VIEWER. That answer re-previews a new file, retries the stored
 * request, or clears both values. finishPicking applies an optional rotation and passes the stored
 * result to onPickerResult.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Parcelable
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.camera.CameraPicker
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.domain.documents.DocumentResult
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocumentRequest
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreviewWithQuality
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimpleDocumentViewerFragment

/**
 * A reusable document picker that handles camera/gallery picking and rotation preview.
 */
class DocumentPickerWithPreview(
    dialogContext: DialogContext,
    private val documentRepository: ImageRotator = ImageRotator(),
    private val onPickerResult: (DocumentPickerResult) -> Unit
) : BaseFragment(dialogContext) {

    private val screenName = "DocPickerWithPreview"

    /**
     * Typed as Parcelable so it can hold either request kind; retryPendingRequest picks the picker
     * by runtime type.
     */
    private var pendingRequest: Parcelable? by BaseFragment.ParcelableArgument(
        "PENDING_DOCUMENT_PICKER_REQUEST",
        Parcelable::class.java
    )
    private var pendingResult: DocumentPickerResult? by BaseFragment.ParcelableArgument(
        "PENDING_DOCUMENT_PICKER_RESULT",
        DocumentPickerResult::class.java
    )

    private val cameraPicker = CameraPicker(this) { showPhotoPreview(it) }
    private val galleryPicker = GalleryPicker(this) { showPhotoPreview(it) }

    override val logTag: String
        get() = screenName


    override fun onViewCreated() {
        // Bound to the host's view lifecycle owner, so results arrive only while the host view
        // exists.
        fragmentManager.setFragmentResultListener(REQUEST_PHOTO_VIEWER, host.viewLifecycleOwner, ::onFragmentResult)
    }


    /**
     * Clears the previous result before dispatching. A camera request is copied with isRetry =
     * true; a null or other request type does nothing.
     */
    fun retryPendingRequest() {
        pendingResult = null
        when (val request = pendingRequest) {
            is GalleryRequest -> delegateToGallery(request)
            is PhotoDocumentRequest -> delegateToCamera(request.copy(isRetry = true))
        }
    }

    private fun delegateToGallery(request: GalleryRequest) {
        pendingRequest = request
        galleryPicker.handleRequest(request)
    }

    private fun delegateToCamera(request: PhotoDocumentRequest) {
        pendingRequest = request
        cameraPicker.handleRequest(request)
    }

    private fun showPhotoPreview(result: DocumentPickerResult) {
        pendingResult = result
        val passport = SimpleDocumentViewerFragment.newInstance(
            PhotoPreviewWithQuality(result.file, PhotoPreviewWithQuality.QualityCheckResult.OK, result.fromGallery, null),
            host.getIdDocSetType(),
        )
        host.navigateTo(passport.forResult(REQUEST_PHOTO_VIEWER), "SNSSimpleDocumentViewerFragment")
    }

    fun finishPicking(rotation: Int?) {
        pendingRequest = null
        // With no stored result, the call returns without notifying, but pendingRequest is already
        // cleared.
        val capturedFile = pendingResult ?: return
        pendingResult = null
        // Rotation is applied only when both the file and the rotation are non-null.
        if (capturedFile.file != null && rotation != null) {
            documentRepository.applyRotation(capturedFile.file, rotation)
        }
        onPickerResult(capturedFile)
    }

    fun onFragmentResult(key: String, bundle: Bundle) {
        // A missing bundle value or any other result type falls to the else branch and resets both
        // pending values.
        val result = bundle.getParcelableCompat("result_data", DocumentResult::class.java, null)
        when (result) {
            is DocumentResult.Success -> showPhotoPreview(result.capturedFile)
            is DocumentResult.Retry -> retryPendingRequest()
            else -> {
                pendingRequest = null
                pendingResult = null
            }
        }
    }

    companion object {
        const val REQUEST_PHOTO_VIEWER = "REQUEST_PHOTO_VIEWER"
    }

}
