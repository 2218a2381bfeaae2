// Stand-in for RNSentryCompositeOptionsConfiguration of Sentry's React Native SDK (npm package
// @sentry/react-native, not served as a Maven artifact) under its short name: runs the SDK's
// defaults, then the app's own options callback, then the SDK's final settings.
package io.sentry.react

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class a_2(
    private val defaults: Sentry.OptionsConfiguration<SentryAndroidOptions>,
    private val configuration: Sentry.OptionsConfiguration<SentryAndroidOptions>,
    private val finals: Sentry.OptionsConfiguration<SentryAndroidOptions>,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
  override fun configure(options: SentryAndroidOptions) {
    defaults.configure(options)
    configuration.configure(options)
    finals.configure(options)
  }
}
