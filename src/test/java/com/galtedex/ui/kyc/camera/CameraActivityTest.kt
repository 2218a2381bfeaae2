/*
 * Builds the camera activity directly with Robolectric and checks both ways it can end. A capture
 * returns RESULT_OK with a result_uri pointing at a saved JPEG, and closing returns
 * RESULT_CANCELED. The key_type extra chooses the hint text and the saved photo's file name
 * prefix.
 */
package com.galtedex.ui.kyc.camera

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.galtedex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The KYC camera: a frame taken with the volume-down key comes back as a saved JPEG's uri. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun volumeDownTakesTheSelfie() {
        // With key_type set to selfie, the hint asks for the document to be held next to the face.
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java).putExtra("key_type", "selfie")
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        assertEquals("Hold the document next to your face", activity.findViewById<TextView>(R.id.camera_hint)!!.text.toString())

        // onKeyDown returns true when the volume-down key is consumed as the shutter. Idling the
        // looper then lets the capture save its file and finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.getParcelableExtra<Uri>("result_uri")!!
        val photo = File(uri.path!!)
        assertTrue(photo.name.startsWith("kyc_selfie_"))
        // The saved frame is decoded back from disk to check that its height is 640 pixels.
        assertEquals(640, BitmapFactory.decodeFile(photo.path).height)
    }

    @Test
    fun closingReturnsNothing() {
        // Built without extras, which shows that the close path needs no photo type.
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.close_camera)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
