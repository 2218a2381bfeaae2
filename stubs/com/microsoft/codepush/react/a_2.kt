// Stand-in for CodePush of react-native-code-push (npm package, built by Gradle only) under its
// short name: the shared instance [l] and the path of the JavaScript bundle to run, which is the
// installed update's bundle when CodePush has one on disk and the APK's bundle otherwise.
package com.microsoft.codepush.react

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.io.File
import org.json.JSONObject

class a_2(context: Context) : ReactPackage {
  private val codePushPath = File(context.filesDir, "CodePush")

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

  /** The bundle of the current update (codepush.json names its folder), else the APK's asset. */
  fun c(): String {
    val status = File(codePushPath, "codepush.json")
    if (status.isFile) {
      val hash = JSONObject(status.readText()).optString("currentPackage", "")
      val bundle = File(File(codePushPath, hash), BUNDLE_NAME)
      if (hash.isNotEmpty() && bundle.isFile) return bundle.absolutePath
    }
    return "assets://$BUNDLE_NAME"
  }

  companion object {
    const val BUNDLE_NAME = "index.android.bundle"

    @JvmField var l: a_2? = null
  }
}
