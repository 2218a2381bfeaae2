/*
 * Exposes two device checks to React Native, each resolving its promise with a Boolean: an
 * emulator check through EmulatorCheck and a root check through the RootBeer library, built on the
 * application context.
 */
package com.galtedex.whitebitu.utils.security

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.scottyab.rootbeer.RootBeer

class SecurityModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "SecurityModule"

    @ReactMethod
    fun checkIsEmulator(promise: Promise) {
        val isEmulator: Boolean = EmulatorCheck.isEmulator()
        promise.resolve(isEmulator)
    }

    @ReactMethod
    fun checkIsRootEnabled(promise: Promise) {
        val rootBeer = RootBeer(reactContext.applicationContext)
        promise.resolve(rootBeer.isRooted)
    }
}
