/*
 * Empties the app's external cache and external files directories on a background thread, deleting
 * what they contain but keeping the two top folders.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import app.ui.PackageFactory
import io.sentry.android.core.V_2
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Keep
class HybridAppCacheModule : HybridAppCacheModuleSpec() {

  /**
   * One worker thread runs the requests in turn, so two clears never overlap.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()

  private fun clearCacheFolder(dir: File?) {
    if (dir == null || !dir.isDirectory) return
    try {
      dir.listFiles()?.forEach { file ->
        if (file.isDirectory) {
          // Subfolders are emptied first because File.delete removes a directory only once it is
          // empty.
          clearCacheFolder(file)
        }
        file.delete()
      }
    } catch (e: Exception) {
      // best effort: entries that can't be removed are skipped
    }
  }

  override fun clearAppCache() {
    executor.execute {
      try {
        // A null context throws here and is logged below, while a null directory just returns.
        clearCacheFolder(PackageFactory.ctx!!.externalCacheDir)
        clearCacheFolder(PackageFactory.ctx!!.getExternalFilesDir(null))
      } catch (e: Exception) {
        V_2.h(LOG_TAG, "Error while clearing cache", e)
      }
    }
  }

  companion object {
    private const val LOG_TAG = "AppCacheModule"
  }
}
