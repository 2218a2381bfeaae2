/*
 * Calls PermissionStatusCallback directly with a stub activity and a promise that records its
 * resolved value. It then compares that value with PermissionsModule's private status constants.
 */
package app.permission

import android.content.pm.PackageManager
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.modules.permissions.PermissionsModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The answer to a permission request, as React Native's PermissionsModule hands it to the callback:
 * granted, or refused with or without the rationale still to be shown. The strings are the module's own.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionStatusCallbackTest {
    private val module = PermissionsModule(BridgeReactContext(RuntimeEnvironment.getApplication()))

    /**
     * Reads a private field of the module by reflection, so the expected strings are the module's
     * own and are never copied into the test.
     */
    private fun moduleValue(name: String): Any? =
        PermissionsModule::class.java.getDeclaredField(name).apply { isAccessible = true }.get(module)

    private fun answer(result: Int, showRationale: Boolean): Any? {
        var resolved: Any? = null
        // The resolve callback keeps the first argument; a rejection throws through error() and
        // fails the test.
        val promise = PromiseImpl({ args -> resolved = args[0] }, { _ -> error("rejected") })
        // The stub answers every permission check with the same result and reports the rationale
        // as told. requestPermissions does nothing because the callback is handed the result
        // directly.
        val activity = object : PermissionAwareActivity {
            override fun checkPermission(permission: String, pid: Int, uid: Int) = result
            override fun checkSelfPermission(permission: String) = result
            override fun shouldShowRequestPermissionRationale(permission: String) = showRationale
            override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {}
        }
        PermissionStatusCallback(promise, module, "android.permission.CAMERA").invoke(intArrayOf(result), activity)
        // The value is returned right after invoke(), so the test relies on the callback resolving
        // synchronously.
        return resolved
    }

    @Test
    fun resolvesGrantedDeniedOrNeverAskAgain() {
        // A grant resolves GRANTED. A denial resolves DENIED while the rationale can still be
        // shown, and NEVER_ASK_AGAIN once it cannot.
        assertEquals(moduleValue("GRANTED"), answer(PackageManager.PERMISSION_GRANTED, false))
        assertEquals(moduleValue("DENIED"), answer(PackageManager.PERMISSION_DENIED, true))
        assertEquals(moduleValue("NEVER_ASK_AGAIN"), answer(PackageManager.PERMISSION_DENIED, false))
    }
}
