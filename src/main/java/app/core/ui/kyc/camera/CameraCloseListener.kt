/*
 * The camera fragment calls this on its host activity when the close button is tapped.
 */
package app.core.ui.kyc.camera

/** The camera screen's close button. */
interface CameraCloseListener {
    fun onCloseCamera()
}
