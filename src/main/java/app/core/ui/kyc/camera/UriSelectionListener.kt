/*
 * The camera fragment reports each saved photo through this interface, implemented by its host
 * activity.
 */
package app.core.ui.kyc.camera

import android.net.Uri

/** Takes the photo that the camera screen captured (a file uri). */
interface UriSelectionListener {
    fun onUriSelected(uri: Uri)
}
