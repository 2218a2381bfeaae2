/*
 * Registers UpdateModule with React Native and provides no view managers.
 */
package com.galtedex.whitebitu.utils.update

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.ReactPackage
import identity.IdentityRepository
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class UpdatePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(UpdateModule(reactContext).also {
            // The repository is injected before the module is returned, so it is set before any
            // bridge call can reach it.
            UpdateModule_MembersInjector.injectRepository(it, IdentityRepository.getInstance(reactContext.applicationContext))
        })
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
