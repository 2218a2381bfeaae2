/*
 * Drives the QR scanning screen under Robolectric in two ways: with the camera granted beforehand,
 * the screen is handed a decoded QR result; without it, the screen's own camera request is
 * answered with a denial. In both cases the activity's shadow reports whether the screen is
 * finishing and which result code and intent it set.
 */
package com.galtedex.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.galtedex.android.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Scanning a QR code: the scanner hands in a code and the screen returns its text. */
@RunWith(RobolectricTestRunner::class)
class ActivityScanQrTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun returnsTheScannedText() {
        // Granting before setup means the screen never has to ask. The denial test skips this
        // step, which is why it finds a pending request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A string resource of -1 still gives the default header, as the next assertion checks.
        val controller = Robolectric.buildActivity(ActivityScanQr::class.java, ActivityScanQr.createIntent(app, -1)).setup()
        val activity = controller.get()
        assertEquals("Scan QR code", activity.findViewById<TextView>(R.id.txtHeader)!!.text.toString())

        activity.H0(Result("0x1f9840a85d5af5bf1d1762f925bdaddc4201f984", null, null, BarcodeFormat.QR_CODE))

        // A successful scan must both finish the screen and hand back the scanned text unchanged
        // under Intent.EXTRA_TEXT.
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("0x1f9840a85d5af5bf1d1762f925bdaddc4201f984", result.resultIntent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aDeniedCameraCancels() {
        val activity = Robolectric.buildActivity(ActivityScanQr::class.java, ActivityScanQr.createIntent(app, R.string.scan_qr_title)).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])

        // -1 is PackageManager.PERMISSION_DENIED. The request code is taken from the screen's own
        // request so that its handler matches it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
