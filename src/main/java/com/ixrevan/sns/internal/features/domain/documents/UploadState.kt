/*
 * Lists the states a single photo upload moves through, with the image id on success and the error
 * on failure.
 */
package com.ixrevan.sns.internal.features.domain.documents

/** Where a photo's upload stands. */
sealed class UploadState {
    object Initial : UploadState()
    object Uploading : UploadState()

    /** Waiting while another file of the same pick is sent. */
    object Idle : UploadState()
    data class Uploaded(val imageId: String) : UploadState()
    data class Failed(val error: Throwable) : UploadState()
    object Reset : UploadState()
}
