/*
 * Checks that the package built with argument 0 gives the host exactly the modules its module
 * infos declare. The test turns each declared name into a module through getModule, using the
 * reactContext from ModuleTestBase. It also expects null for a name outside that list.
 */
package app.reactnative.modules

import com.facebook.react.BaseReactPackage
import com.galtedex.whitebitu.ModuleTestBase
import com.walletconnect.reactnativemodule.RNWalletConnectModuleModule
import com.walletconnect.reactnativemodule.RNWalletConnectPayModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The package that the start's package list names SwitchablePackage(0), as the host reads it. */
@RunWith(RobolectricTestRunner::class)
class SwitchablePackageTest : ModuleTestBase() {
    @Test
    fun hostGetsTheWalletConnectModulesThatTheVariantDeclares() {
        val pkg: BaseReactPackage = GooglePayProvisioningTokenInfoFactory(0)

        // The host creates each module that the package's module infos declare, by name.
        val modules = pkg.getReactModuleInfoProvider().getReactModuleInfos().keys.map { pkg.getModule(it, reactContext) }

        // Sorting by class name keeps the check independent of the key order of the module-info
        // map.
        assertEquals(
            listOf(RNWalletConnectModuleModule::class.java, RNWalletConnectPayModule::class.java),
            modules.map { it!!.javaClass }.sortedBy { it.name })
        assertNull(pkg.getModule("RNBootSplash", reactContext))
    }
}
