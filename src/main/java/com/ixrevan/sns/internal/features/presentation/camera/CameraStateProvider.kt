/*
 * Streams the latest photo file, which CameraViewPresenter watches to turn a take into a capture
 * event.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import java.io.File
import kotlinx.coroutines.flow.StateFlow

/** What a capture screen tells its camera view: the last photo taken. */
interface CameraStateProvider {
    val state: StateFlow<Result?>

    data class Result(val file: File?)
}
