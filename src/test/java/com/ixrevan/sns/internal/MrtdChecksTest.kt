/*
 * Checks under Robolectric that the NFC precondition checker names the failing prerequisite, and
 * that the virtual-camera checker reports marker files and ends its camera probe. MrtdNfcChecker
 * is driven two ways. First it is built from AppDependencies with shadowed NFC hardware, feature
 * flag and adapter state. Then it is built from two lambdas, one giving an NfcState and one a
 * boolean, so each error branch can be picked directly.
 */
package com.ixrevan.sns.internal

import android.Manifest
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Environment
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/** The checks before the MRTD step (NFC adapter, permission) and the virtual-camera check. */
@RunWith(RobolectricTestRunner::class)
class MrtdChecksTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theNfcCheckOfTheDeviceNamesWhatIsMissing() {
        // The permission is granted up front, so the two device-backed calls below differ only in
        // the shadowed hardware and adapter state.
        shadowOf(app).grantPermissions(Manifest.permission.NFC)
        val deps = AppDependencies(app, SettingsRepository("http://localhost/"), "applicant")
        ShadowNfcAdapter.setNfcHardwareExists(false)
        assertEquals(MRTDError.HardwareUnavailable, MrtdNfcChecker(deps).validate())
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // Hardware, the system feature and an enabled default adapter are all needed before the
        // device-backed check returns null, meaning no error.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        assertNull(MrtdNfcChecker(deps).validate())

        // Ready and Supported both pass while the second lambda returns true.
        assertNull(MrtdNfcChecker({ NfcState.Ready }, { true }).validate())
        assertNull(MrtdNfcChecker({ NfcState.Supported }, { true }).validate())
        // An Error state is reported as HardwareUnavailable, the same error as absent hardware.
        assertEquals(MRTDError.HardwareUnavailable,
            MrtdNfcChecker({ NfcState.Error(IllegalStateException("x")) }, { true }).validate())
        // A false second lambda gives ModuleMisconfigured even when NFC is Ready.
        assertEquals(MRTDError.ModuleMisconfigured, MrtdNfcChecker({ NfcState.Ready }, { false }).validate())
    }

    @Test
    fun virtualCameraControlFilesAreReported() {
        // The report calls the app's external files directory "internal", so this virtual.mp4
        // shows up under an internal key.
        app.getExternalFilesDir(null)!!.resolve("Camera1").apply { mkdirs() }.resolve("virtual.mp4").writeText("x")
        // A file under Camera1 in the public DCIM directory is reported under an external key.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .resolve("Camera1").apply { mkdirs() }.resolve("disable.jpg").writeText("x")

        val checker = XposedVirtualCameraChecker(app)
        val report = checker.buildReport().toMap()
        assertEquals("true", report["xposed_virtual_camera_internal_virtualMp4"])
        assertEquals("false", report["xposed_virtual_camera_external_virtualMp4"])
        assertEquals("true", report["xposed_virtual_camera_external_disableJpg"])
        // The report holds 15 entries in all, so adding or dropping a probed path or key changes
        // this count.
        assertEquals(15, report.size)

        // no camera on the device: the probe ends at once
        var probed = false
        checker.probeCamera { probed = true }
        assertTrue(probed)
    }
}
