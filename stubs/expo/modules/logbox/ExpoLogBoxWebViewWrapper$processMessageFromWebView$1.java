// Stand-in for Expo's the error overlay's native action callbacks (ExpoLogBoxWebViewWrapper.kt, npm
// package @expo/log-box, built by Gradle only): an action's answer or error becomes the reply to the
// page's message, with the action's uid, and is sent on the main thread.
package expo.modules.logbox;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import kotlin.Unit;

public final class ExpoLogBoxWebViewWrapper$processMessageFromWebView$1 {
   private ExpoLogBoxWebViewWrapper$processMessageFromWebView$1() {
   }

   /** The action answered (c_2 0). */
   public static Unit j(ExpoLogBoxWebViewWrapper wrapper, JsonObject message, JsonObject data, String result) {
      JsonObject reply = reply(message, data);
      reply.getAsJsonObject("data").addProperty("result", result);
      new Handler(Looper.getMainLooper()).post(new b_2(wrapper, reply.toString(), 0));
      return Unit.INSTANCE;
   }

   /** The action failed (c_2 1). */
   public static Unit k(ExpoLogBoxWebViewWrapper wrapper, JsonObject message, JsonObject data, Exception error) {
      JsonObject reply = reply(message, data);
      reply.getAsJsonObject("data").addProperty("error", String.valueOf(error.getMessage()));
      new Handler(Looper.getMainLooper()).post(new b_2(wrapper, reply.toString(), 1));
      return Unit.INSTANCE;
   }

   private static JsonObject reply(JsonObject message, JsonObject data) {
      JsonObject replyData = new JsonObject();
      replyData.add("uid", data.get("uid"));
      replyData.add("actionId", data.get("actionId"));
      JsonObject reply = new JsonObject();
      reply.addProperty("type", message.get("type").getAsString() + "_result");
      reply.add("data", replyData);
      return reply;
   }
}
