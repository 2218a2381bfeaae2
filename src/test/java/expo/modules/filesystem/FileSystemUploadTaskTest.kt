/*
 * Robolectric tests of FileSystemUploadTask against a local MockWebServer. A file written to the
 * app's files directory is sent either as the raw request body or as a multipart form, and every
 * progress callback is recorded. The server starts with the test instance and is shut down after
 * every test. The checks cover the response map the upload returns, the bytes the server received
 * and the last progress report.
 */
package expo.modules.filesystem

import expo.modules.filesystem.unifiedfile.UnifiedFileInterface
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Uploads of a file of the app's folder, with the progress that a_2/b_2 carry to the task. */
@RunWith(RobolectricTestRunner::class)
class FileSystemUploadTaskTest {
  private val server = MockWebServer().apply { start() }

  @After fun stop() = server.shutdown()

  /**
   * Writes the text to a fixed file in filesDir and exposes it with the size, type and stream the
   * task reads; each call overwrites the same file.
   */
  private fun appFile(text: String): UnifiedFileInterface {
    val context = RuntimeEnvironment.getApplication()
    val file = File(context.filesDir, "upload.txt").apply { writeText(text) }
    return object : UnifiedFileInterface {
      override fun size() = file.length()
      override fun type() = "text/plain"
      override fun inputStream() = file.inputStream()
    }
  }

  @Test
  fun rawUploadSendsTheFileAndReportsProgressUpToItsLength() {
    server.enqueue(MockResponse().setResponseCode(201).setBody("stored"))
    val progress = ArrayList<Map<String, Long>>()
    val task = FileSystemUploadTask(OkHttpClient(), server.url("/up").toString(), appFile("hello expo"), { progress.add(it) })

    val result = task.upload()

    assertEquals(mapOf("status" to 201, "body" to "stored"), result)
    assertEquals("hello expo", server.takeRequest().body.readUtf8())
    // The ten characters of the text are ten bytes, so both the sent and the expected totals end
    // at 10.
    assertEquals(mapOf("totalBytesSent" to 10L, "totalBytesExpectedToSend" to 10L), progress.last())
  }

  @Test
  fun multipartUploadCountsTheWholeFormNotJustTheFile() {
    server.enqueue(MockResponse().setBody("ok"))
    val progress = ArrayList<Map<String, Long>>()
    val task = FileSystemUploadTask(OkHttpClient(), server.url("/form").toString(), appFile("abc"), { progress.add(it) })

    task.upload(fieldName = "document", fileName = "upload.txt")

    val sent = server.takeRequest()
    val body = sent.body.readUtf8()
    assertTrue(body.contains("name=\"document\"; filename=\"upload.txt\""))
    assertTrue(body.contains("abc"))
    val last = progress.last()
    // Progress counts the whole encoded form, boundaries and part headers included, so the
    // expected total equals the request body size and exceeds the file's 3 bytes.
    assertEquals(sent.bodySize, last["totalBytesExpectedToSend"])
    assertEquals(last["totalBytesExpectedToSend"], last["totalBytesSent"])
    assertTrue(last["totalBytesSent"]!! > 3L)
  }
}
