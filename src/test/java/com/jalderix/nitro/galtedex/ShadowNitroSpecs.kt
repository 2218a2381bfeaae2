/*
 * Replaces initHybrid for the app-state, app-icon, splash and update Specs, so that building those
 * modules yields an empty HybridData rather than calling into native code. All four shadows share
 * emptyHybridData.
 */
package com.jalderix.nitro.galtedex

import com.facebook.jni.HybridData
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's C++ library (which creates each Spec's native half in initHybrid) is not part of the
 * project. Most Specs keep the no-op's null; those that hold it in a lateinit field get an empty
 * HybridData here, with fbjni's own library load skipped.
 */
private fun emptyHybridData(): HybridData {
  // Installs a delegate that loads nothing and reports no library path; initIfUninitialized keeps
  // the first delegate installed, so later calls change nothing.
  NativeLoader.initIfUninitialized(object : NativeLoaderDelegate {
    override fun loadLibrary(shortName: String, flags: Int) = false
    override fun getLibraryPath(libName: String): String? = null
    override fun getSoSourcesVersion() = 0
  })
  return HybridData()
}

@Implements(HybridAppStateModuleSpec::class)
class ShadowAppStateModuleSpec {
  @Implementation
  fun initHybrid(): HybridData = emptyHybridData()
}

@Implements(HybridAppIconModuleSpec::class)
class ShadowAppIconModuleSpec {
  @Implementation
  fun initHybrid(): HybridData = emptyHybridData()
}

@Implements(HybridAppSplashModuleSpec::class)
class ShadowAppSplashModuleSpec {
  @Implementation
  fun initHybrid(): HybridData = emptyHybridData()
}

@Implements(HybridAppUpdateModuleSpec::class)
class ShadowAppUpdateModuleSpec {
  @Implementation
  fun initHybrid(): HybridData = emptyHybridData()
}
