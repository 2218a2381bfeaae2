/*
 * Writes a nested file into the external cache folder and a file into the external files folder,
 * then calls clearAppCache. It polls for up to 500 rounds of 10 ms until both folders are empty,
 * so an asynchronous clear has time to finish. The folders themselves must remain.
 */
package com.jalderix.nitro.galtedex

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HybridAppCacheModuleTest {
  @Test
  fun clearAppCacheEmptiesTheExternalCacheAndFilesFolders() {
    hostWith()
    val app = RuntimeEnvironment.getApplication()
    val cache = app.externalCacheDir!!
    val files = app.getExternalFilesDir(null)!!
    File(cache, "img/a/b.png").apply { parentFile!!.mkdirs(); writeText("x") }
    File(files, "export.csv").writeText("y")

    val spec: HybridAppCacheModuleSpec = HybridAppCacheModule()
    spec.clearAppCache()

    var rounds = 0
    while ((cache.list()!!.isNotEmpty() || files.list()!!.isNotEmpty()) && ++rounds < 500) {
      Thread.sleep(10)
    }
    assertEquals(0, cache.list()!!.size)
    assertEquals(0, files.list()!!.size)
    assertTrue(cache.isDirectory)
  }
}
