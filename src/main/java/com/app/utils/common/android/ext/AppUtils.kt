/*
 * Holds the e-mail rule, applies the saved language to a screen, and keeps a started-screen
 * counter. The activities' start and stop hooks drive the counter, and isInForeground reads it.
 */
package com.app.utils.common.android.ext

import android.app.Activity
import android.util.Patterns
import com.app.common.LocaleManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/** Helpers of the sign-in screens: the e-mail rule, the screen's language and the started count. */
object AppUtils {
    /**
     * The number of started screens; AtomicInteger keeps each change whole when threads race.
     */
    private val started = AtomicInteger()

    @JvmStatic
    fun isValidEmail(text: String?): Boolean =
        !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** Gives the screen's resources the app's chosen language before its views are made. */
    @JvmStatic
    fun prepareActivity(activity: Activity) {
        // The configuration object is changed in place, and updateConfiguration then applies it to
        // this screen's resources.
        val code = LocaleManager.getInstance(activity).getLanguageCode()
        val resources = activity.resources
        val configuration = resources.configuration
        configuration.setLocale(Locale(code))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @JvmStatic
    fun onActivityStart(activity: Activity) {
        // Must be paired with onActivityStop for every start, or the count drifts.
        started.incrementAndGet()
    }

    @JvmStatic
    fun onActivityStop(activity: Activity) {
        // Floored at 0, so an unmatched stop never makes it negative. Two starts and one stop
        // leave 1, still in the foreground.
        started.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    /** Whether a screen of the app is started (the app is in front). */
    @JvmStatic
    fun isInForeground(): Boolean = started.get() > 0
}
