/*
 * Keeps the capture type chosen by the camera screen and writes captured bitmaps to disk as JPEG
 * files named with that type and the time.
 */
package app.core.ui.kyc.camera

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * The KYC camera: which document side or selfie it takes ([type], from the screen's "key_type"
 * extra) and the saving of a captured frame as a JPEG file named after it.
 */
class CameraViewModel : ViewModel() {

    /**
     * Stays "document" unless the screen sets another type.
     */
    @JvmField
    var type: String = TYPE_DOCUMENT

    /** Writes [frame] to [dir] as "kyc_<type>_<time>.jpg" and returns the file. */
    fun save(frame: Bitmap, dir: File): File {
        // Creates the folder if needed. The millisecond timestamp keeps repeated captures of one
        // type from overwriting each other.
        dir.mkdirs()
        val file = File(dir, "kyc_${type}_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return file
    }

    companion object {
        const val TYPE_DOCUMENT = "document"
        const val TYPE_SELFIE = "selfie"
        private const val JPEG_QUALITY = 90
    }
}
