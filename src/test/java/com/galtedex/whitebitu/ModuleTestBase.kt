/*
 * Before each test, installs the in-memory AndroidKeyStore and wraps the Robolectric application
 * in a BridgeReactContext. moduleFrom then asks a package to create all its modules for that
 * context and keeps the single one of the requested type.
 */
package com.galtedex.whitebitu

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.ReactPackage
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/** A React context on the Robolectric application, as the host gives one to each package. */
abstract class ModuleTestBase {
    protected lateinit var reactContext: ReactApplicationContext

    @Before
    fun setUpReactContext() {
        // The key store is installed before any module is created.
        FakeAndroidKeyStore.install()
        reactContext = BridgeReactContext(RuntimeEnvironment.getApplication())
    }

    /** The module of this type that the package registers, as the host asks the package for it. */
    protected inline fun <reified T : NativeModule> moduleFrom(pkg: ReactPackage): T =
        pkg.createNativeModules(reactContext).filterIsInstance<T>().single()
}
