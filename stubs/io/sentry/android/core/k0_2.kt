// Stand-in for the options callbacks of Sentry's React Native SDK (npm package
// @sentry/react-native) that the app's build merged into one class under io.sentry.android.core:
// kind 2 is the app's own callback (it sets nothing), 3 the SDK's React Native defaults, 4 its
// final settings.
package io.sentry.android.core

import com.facebook.react.common.JavascriptException
import io.sentry.Sentry
import io.sentry.SentryOptions

class k0_2(private val kind: Int) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
  override fun configure(options: SentryAndroidOptions) {
    when (kind) {
      3 -> {
        options.nativeSdkName = "sentry.native.android.react-native"
        // Tracing runs in JavaScript, so the native side samples no transactions of its own.
        options.tracesSampleRate = null
        options.tracesSampler = null
        // React Native rethrows JavaScript errors as JavascriptException; the JavaScript side
        // reports them already.
        options.addIgnoredExceptionForType(JavascriptException::class.java)
      }
      4 -> {
        val userBeforeSend = options.beforeSend
        options.beforeSend =
            SentryOptions.BeforeSendCallback { event, hint ->
              event.setTag("event.origin", "android")
              event.setTag("event.environment", "java")
              if (userBeforeSend != null) userBeforeSend.execute(event, hint) else event
            }
      }
      else -> {}
    }
  }
}
