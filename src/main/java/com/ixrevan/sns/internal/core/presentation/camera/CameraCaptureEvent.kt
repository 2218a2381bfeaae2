package com.ixrevan.sns.internal.core.presentation.camera

import java.io.File

/** What the camera view reports. */
sealed class CameraCaptureEvent {
    /** A photo was taken into [file]. */
    data class PictureTaken(val file: File?) : CameraCaptureEvent()
}
