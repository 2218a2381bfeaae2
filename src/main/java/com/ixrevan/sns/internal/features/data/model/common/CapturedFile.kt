package com.ixrevan.sns.internal.features.data.model.common

import java.io.File

/**
 * A photo or PDF that the camera or the gallery gave, ready to be previewed and sent: where it is,
 * the file with its content (the same unless it was converted), the camera side it came from and
 * what the capture noted about it.
 */
data class CapturedFile(
    val path: File?,
    val content: File? = path,
    val cameraSide: String? = null,
    val metadata: Map<String, String>? = null,
) {
    /** The file to show and send. */
    val file: File? get() = content ?: path
}
