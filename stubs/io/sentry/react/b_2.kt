// Stand-in for RNSentrySDK/RNSentryStart of Sentry's React Native SDK (npm package
// @sentry/react-native, not served as a Maven artifact) under its short name: reads the options
// file "sentry.options.json" from the app's assets and starts Sentry's Android SDK with it.
package io.sentry.react

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import io.sentry.ILogger
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.k0_2
import java.io.FileNotFoundException
import org.json.JSONArray
import org.json.JSONObject

object b_2 {
  const val CONFIGURATION_FILE = "sentry.options.json"

  @JvmField val c: ILogger = AndroidLogger("RNSentrySDK")

  /** The options file as JSON, or null when the app has none or it can't be read. */
  @JvmStatic
  fun d(context: Context): JSONObject? =
      try {
        context.assets.open(CONFIGURATION_FILE).use { JSONObject(it.readBytes().decodeToString()) }
      } catch (e: FileNotFoundException) {
        c.log(SentryLevel.DEBUG, "No $CONFIGURATION_FILE in the assets.")
        null
      } catch (e: Exception) {
        c.log(SentryLevel.ERROR, "Failed to read $CONFIGURATION_FILE.", e)
        null
      }

  /** The JSON options as a React Native map, or null when a value can't be carried over. */
  @JvmStatic
  fun b(json: JSONObject): ReadableMap? =
      try {
        toMap(json)
      } catch (e: Exception) {
        c.log(SentryLevel.ERROR, "Failed to convert the options of $CONFIGURATION_FILE.", e)
        null
      }

  /** Starts Sentry with the options of the file, then the app's callback, then the SDK's finals. */
  @JvmStatic
  fun e(
      context: Context,
      rnOptions: ReadableMap,
      currentActivity: Activity?,
      configuration: Sentry.OptionsConfiguration<SentryAndroidOptions>,
      logger: ILogger,
  ) {
    // Only dsn, debug, environment, release and enabled are read from the options here, and
    // currentActivity goes unused; the Sentry React Native SDK's own start reads many more option
    // keys and keeps the current activity.
    val defaults =
        Sentry.OptionsConfiguration<SentryAndroidOptions> { options ->
          if (rnOptions.hasKey("dsn")) options.dsn = rnOptions.getString("dsn")
          if (rnOptions.hasKey("debug")) options.isDebug = rnOptions.getBoolean("debug")
          if (rnOptions.hasKey("environment")) options.environment = rnOptions.getString("environment")
          if (rnOptions.hasKey("release")) options.release = rnOptions.getString("release")
          if (rnOptions.hasKey("enabled")) options.isEnabled = rnOptions.getBoolean("enabled")
          k0_2(3).configure(options)
        }
    SentryAndroid.init(context, logger, a_2(defaults, configuration, k0_2(4)))
  }

  private fun toMap(json: JSONObject): JavaOnlyMap {
    val map = JavaOnlyMap()
    for (key in json.keys()) {
      when (val value = json.get(key)) {
        JSONObject.NULL -> map.putNull(key)
        is JSONObject -> map.putMap(key, toMap(value))
        is JSONArray -> map.putArray(key, toArray(value))
        is Boolean -> map.putBoolean(key, value)
        is Number -> map.putDouble(key, value.toDouble())
        is String -> map.putString(key, value)
        else -> throw IllegalArgumentException("Unsupported value for $key")
      }
    }
    return map
  }

  private fun toArray(json: JSONArray): JavaOnlyArray {
    val array = JavaOnlyArray()
    for (i in 0 until json.length()) {
      when (val value = json.get(i)) {
        JSONObject.NULL -> array.pushNull()
        is JSONObject -> array.pushMap(toMap(value))
        is JSONArray -> array.pushArray(toArray(value))
        is Boolean -> array.pushBoolean(value)
        is Number -> array.pushDouble(value.toDouble())
        is String -> array.pushString(value)
        else -> throw IllegalArgumentException("Unsupported value at $i")
      }
    }
    return array
  }
}
