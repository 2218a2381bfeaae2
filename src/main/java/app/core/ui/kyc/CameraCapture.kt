/*
 * Runs the round trip to the KYC camera screen. open records which photo type was asked for and
 * starts the camera activity with it. The result callback reads the saved file's uri and stores it
 * in the activity-scoped KYC view model. The preview helper decodes such a file into an image
 * view.
 */
package app.core.ui.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galtedex.ui.kyc.camera.CameraActivity

/**
 * Opens the KYC camera for one photo ([open] with a [KycViewModel] photo type) and hands the
 * photo it saved to the screen's view model. Made while [fragment] is being created.
 */
class CameraCapture(private val fragment: Fragment) {

    /**
     * Holds the requested type between open and the result. It is cleared on every result, so a
     * later result cannot reuse a stale type.
     */
    private var pendingType: String? = null

    /**
     * AndroidX allows result registration only before the fragment is created, which is why this
     * object must be built during fragment construction.
     */
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val uri = result.data?.getParcelableExtra<Uri>("result_uri")
        val type = pendingType
        pendingType = null
        // A cancelled capture, a result with no uri, or a result that arrives with no recorded
        // type stores nothing.
        if (result.resultCode == Activity.RESULT_OK && uri != null && type != null) {
            val model = ViewModelProvider(fragment.requireActivity())[KycViewModel::class.java]
            // setPhoto may still refuse the file for its size; it reports that through
            // fileTooLarge and leaves the old photo in place.
            model.setPhoto(model.photoFor(type), uri)
        }
    }

    fun open(type: String) {
        pendingType = type
        launcher.launch(Intent(fragment.requireContext(), CameraActivity::class.java).putExtra("key_type", type))
    }
}

/** Shows the photo file at [uri] (none when null), decoded at a quarter of its size for the preview. */
fun ImageView.showPhoto(uri: Uri?) {
    val path = uri?.path
    if (path == null) {
        setImageDrawable(null)
        return
    }
    // A sample size of 4 keeps every fourth pixel in each direction. A 4000x3000 photo decodes as
    // 1000x750, a sixteenth of the memory.
    setImageBitmap(BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 4 }))
}
