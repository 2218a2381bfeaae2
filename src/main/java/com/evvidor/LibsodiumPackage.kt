/*
 * Plugs LibsodiumModule into React Native as the package's only native module; the package
 * supplies no view managers.
 */
package com.evvidor

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers LibsodiumModule, whose install() binds the native sodium library to the JS runtime.
 */
class LibsodiumPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(LibsodiumModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
