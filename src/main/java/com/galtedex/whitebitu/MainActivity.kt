/*
 * Hosts the React Native component "main" inside a Hilt-enabled activity. Its delegate is wrapped
 * for Expo modules. onCreate fills the shared AppContainer and AssetDownloads singletons before
 * the React activity starts. Later, onActivityResult reports results for request code 1 back
 * through AppContainer.updateResultCallback. The static activityActive flag is true from onCreate
 * until onDestroy, and configuration changes are sent out as broadcasts.
 */
package com.galtedex.whitebitu

import activity.MainActivityDelegate
import activity.UpdateCallback
import assets.AssetDownloads
import download.DefaultAssetDownloadContract
import fragments.AppFragmentFactory
import com.google.android.play.core.appupdate.AppUpdateManager as ActivityHelper
import com.facebook.react.ReactActivityDelegate as ActivityDelegate
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.jalderix.nitro.galtedex.HybridSupportModule
import com.galtedex.ui.widget.AppContainer
import com.zoontek.rnbootsplash.RNBootSplash
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : Hilt_MainActivity() {

  var helper: ActivityHelper? = null

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String {
    return "main"
  }

  /**
   * Returns the activity delegate, wrapped for Expo modules, with Fabric enabled according to
   * [DefaultNewArchitectureEntryPoint.fabricEnabled].
   */
  override fun createReactActivityDelegate(): ActivityDelegate {
    return ReactActivityDelegateWrapper(
            this,
            true,
            MainActivityDelegate(this, DefaultNewArchitectureEntryPoint.fabricEnabled))
  }

  override fun invokeDefaultOnBackPressed() {
    // On Android 11 (R) and lower, back sends the task to the background instead of finishing the
    // activity. The default handling runs only if moveTaskToBack returns false.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
      return
    }
    super.invokeDefaultOnBackPressed()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Result of the in-app update flow
    if (requestCode == 1) {
      AppContainer.updateResultCallback?.invoke(resultCode)
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Receivers registered for the action "onConfigurationChanged" get the new Configuration under
    // the extra "newConfig".
    Intent("onConfigurationChanged").also { intent ->
      intent.putExtra("newConfig", newConfig)
      sendBroadcast(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    activityActive = true
    RNBootSplash.init(this)
    supportFragmentManager.fragmentFactory = AppFragmentFactory()
    // The two update callbacks differ only in their second argument, 0 or 1. They and the download
    // contract are stored before super.onCreate runs.
    val updateDependencies = AppContainer
    updateDependencies.checkUpdateCallback = UpdateCallback(this, 0)
    updateDependencies.startUpdateCallback = UpdateCallback(this, 1)
    AssetDownloads.assetDownloadContract = DefaultAssetDownloadContract()
    // Passing null instead of savedInstanceState means the superclass restores no saved state, so
    // any fragments are created fresh rather than rebuilt from a previous instance.
    super.onCreate(null)
  }

  override fun onDestroy() {
    activityActive = false
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes later getIntent calls return this intent, not the one that first launched
    // the activity. The module is called only if its reference still yields an instance.
    setIntent(intent)
    HybridSupportModule.instanceRef?.get()?.chatRestoreAfterLauncherRelaunch(intent)
  }

  companion object {
    @JvmField
    var activityActive = false
  }
}
