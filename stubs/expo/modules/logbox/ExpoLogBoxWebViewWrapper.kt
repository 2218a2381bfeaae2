// Stand-in for Expo's expo.modules.logbox.ExpoLogBoxWebViewWrapper (npm package @expo/log-box, built by
// Gradle only): the web view of the development error overlay. The page sends its messages as JSON
// {"type", "data"}; a native action ({"type": "$$native_action", "data": {"actionId", "uid", "args"}})
// runs off the main thread, and its answer (callback c_2 0) or its error (c_2 1) goes back to the page
// on the main thread (b_2 0 and 1), as a message event that carries the action's uid.
package expo.modules.logbox

import android.util.Log
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

class ExpoLogBoxWebViewWrapper(
    val webView: WebView,
    private val executor: Executor = Executors.newSingleThreadExecutor(),
    private val client: OkHttpClient = OkHttpClient(),
) {
  /** A message of the page; only native actions are answered. */
  fun processMessageFromWebView(message: String) {
    val json = JsonParser.parseString(message).asJsonObject
    if (json.get("type")?.asString != NATIVE_ACTION) return
    val data = json.getAsJsonObject("data")
    executor.execute {
      try {
        c_2(this, json, data, 0).invoke(run(data.get("actionId").asString, data.getAsJsonArray("args") ?: JsonArray()))
      } catch (e: Exception) {
        c_2(this, json, data, 1).invoke(e)
      }
    }
  }

  /** The native actions of the overlay: the text of a file the development server serves. */
  private fun run(actionId: String, args: JsonArray): String = when (actionId) {
    "fetchTextAsync" -> client.newCall(Request.Builder().url(args[0].asString).build()).execute().use { response ->
      if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} for ${args[0].asString}")
      response.body!!.string()
    }
    else -> throw IllegalArgumentException("Unknown native action: $actionId")
  }

  /** Hands a message to the page as a message event. */
  internal fun postToPage(reply: JsonObject) {
    webView.evaluateJavascript("window.dispatchEvent(new MessageEvent('message', { data: ${reply} }));", null)
  }

  companion object {
    const val NATIVE_ACTION = "\$\$native_action"

    /** The page gets an action's answer (b_2 0). */
    @JvmStatic
    fun a(wrapper: ExpoLogBoxWebViewWrapper, reply: String) = wrapper.postToPage(JsonParser.parseString(reply).asJsonObject)

    /** The page gets an action's error, which is logged too (b_2 1). */
    @JvmStatic
    fun b(wrapper: ExpoLogBoxWebViewWrapper, reply: String) {
      Log.w("ExpoLogBox", reply)
      wrapper.postToPage(JsonParser.parseString(reply).asJsonObject)
    }
  }
}
