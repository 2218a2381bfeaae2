/*
 * Holds a photo bitmap or file with its rotation details, an optional key and error text, and its
 * upload state.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.graphics.Bitmap
import java.io.File

internal data class PhotoDocument(
    val photo: Bitmap?,
    val file: File?,
    val rotation: Int,
    val rotationAvailable: Boolean,
    val key: String? = null,
    val error: CharSequence? = null,
    val uploadState: UploadState = UploadState.Initial
)
