// Stand-in for the shrunk module info provider a_2 of react-native-get-random-values (an npm
// package built by Gradle only): it declares the one module RNGetRandomValues.
package org.linusu

import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class a_2 : ReactModuleInfoProvider {
  override fun getReactModuleInfos(): Map<String, ReactModuleInfo> =
    mapOf(
      "RNGetRandomValues" to
        ReactModuleInfo("RNGetRandomValues", RNGetRandomValuesModule::class.java.name, false, false, false, false))
}
