/*
 * Robolectric tests of ExpoLogBoxWebViewWrapper answering a page's native action. A fetchTextAsync
 * message names a URL on a MockWebServer, the wrapper fetches it, and the result or error is
 * posted back to the WebView as a message event that carries the caller's uid. The executor runs
 * work on the calling thread, so the fetch is done before ask returns and only the main looper
 * needs idling.
 */
package expo.modules.logbox

import android.os.Looper
import android.webkit.WebView
import com.google.gson.JsonParser
import java.util.concurrent.Executor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The error overlay's page asks native for a file of the development server and gets the answer back (c_2, b_2). */
@RunWith(RobolectricTestRunner::class)
class LogBoxNativeActionTest {
  private val server = MockWebServer()
  private val webView = WebView(RuntimeEnvironment.getApplication())
  private val wrapper = ExpoLogBoxWebViewWrapper(webView, Executor { it.run() })

  @After fun stop() = server.shutdown()

  /**
   * A dollar sign can't be escaped in a raw string, so ${'$'} writes each of the two $ characters
   * of the message type.
   */
  private fun ask(uid: String, path: String) = wrapper.processMessageFromWebView(
      """{"type":"${'$'}${'$'}native_action","data":{"actionId":"fetchTextAsync","uid":"$uid","args":["${server.url(path)}"]}}""")

  /** The data of the message event that the page was last sent. */
  private fun reply() = shadowOf(Looper.getMainLooper()).idle().let {
    // Idling the main looper runs the posted script; the JSON between "data: " and the final " })"
    // is the event's data.
    val script = shadowOf(webView).lastEvaluatedJavascript
    JsonParser.parseString(script.substringAfter("data: ").substringBeforeLast(" })")).asJsonObject
  }

  @Test
  fun theAnswerGoesBackToThePageWithItsUid() {
    server.enqueue(MockResponse().setBody("export default App;"))
    ask("7", "/App.js")

    val reply = reply()
    assertEquals("\$\$native_action_result", reply["type"].asString)
    assertEquals("7", reply["data"].asJsonObject["uid"].asString)
    assertEquals("export default App;", reply["data"].asJsonObject["result"].asString)
  }

  @Test
  fun aFailedActionSendsItsError() {
    server.enqueue(MockResponse().setResponseCode(404))
    ask("8", "/missing.js")

    val data = reply()["data"].asJsonObject
    assertEquals("8", data["uid"].asString)
    // A failed status becomes an error string naming the code and the URL, sent with the same uid.
    assertEquals("HTTP 404 for ${server.url("/missing.js")}", data["error"].asString)
  }
}
