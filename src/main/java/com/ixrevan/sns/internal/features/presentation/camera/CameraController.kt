/*
 * Connects the screen's SNSCameraPreviewView to the presenter. takePhoto arms the preview's
 * one-shot callback; when the frame arrives, its bytes become a millisecond-named .jpg under the
 * cache's sns_camera folder, which is created if absent, and only then is presenterProvider called
 * for the presenter that receives the file. hasBackStack is true only while that callback is
 * pending.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import java.io.File

/**
 * Takes photos with the screen's camera view: the next frame after [takePhoto] is written to the
 * cache and handed to the model's [CameraPresenter]. While a photo is asked for, a close first
 * cancels it ([hasBackStack], [popBack]).
 */
internal class CameraController(
    dialogContext: DialogContext,
    private val presenterProvider: () -> CameraPresenter,
) : BaseFragment(dialogContext) {

    override val logTag: String = "CameraController"

    private val preview: SNSCameraPreviewView? by bindView(R.id.sns_camera_preview)

    val hasBackStack: Boolean get() = preview?.isCapturing == true

    fun popBack() {
        preview?.cancelCapture()
    }

    fun takePhoto() {
        // Without a bound view the take is only logged, and no callback is armed.
        val view = preview ?: return logLifecycle("takePhoto: no camera view")
        view.captureNext { jpeg ->
            val dir = File(context.cacheDir, "sns_camera").apply { mkdirs() }
            val file = File(dir, "${System.currentTimeMillis()}.jpg").apply { writeBytes(jpeg) }
            presenterProvider().onPictureTaken(file)
        }
    }
}
