/*
 * Builder checks the settings and turns them into a SettingsRepository and AppDependencies. launch
 * publishes the session to shared statics (current, CoreServices.eventHandler,
 * ThemeHelper.colorTheme) before it starts SNSAppActivity. complete later clears those statics,
 * but only while this session is still current, and then passes the result to completeHandler.
 */
package com.ixrevan.sns.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.internal.core.presentation.theme.ColorTheme
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository

/**
 * The SDK's entry for the host app: built with the verification server's address, the applicant's
 * access token and id, it starts the flow in [SNSAppActivity] and hands the result back to
 * [SNSCompleteHandler] when the activity ends.
 */
class SNSMobileSDK private constructor(
    private val context: Context,
    val dependencies: AppDependencies,
    val eventHandler: SNSEventHandler?,
    val completeHandler: SNSCompleteHandler?,
    private val theme: ColorTheme?,
) {

    class Builder(private val context: Context) {
        private var baseUrl: String? = null
        private var accessToken: String? = null
        private var applicantId: String? = null
        private var eventHandler: SNSEventHandler? = null
        private var completeHandler: SNSCompleteHandler? = null
        private var theme: ColorTheme? = null

        fun withBaseUrl(url: String) = apply { baseUrl = url }
        fun withAccessToken(token: String) = apply { accessToken = token }
        fun withApplicantId(id: String) = apply { applicantId = id }
        fun withEventHandler(handler: SNSEventHandler?) = apply { eventHandler = handler }
        fun withCompleteHandler(handler: SNSCompleteHandler?) = apply { completeHandler = handler }

        /** The colors, metrics and text styles of the screens; none keeps the views' own. */
        fun withTheme(theme: ColorTheme?) = apply { this.theme = theme }

        fun build(): SNSMobileSDK {
            // A missing or blank address or applicant id makes build throw
            // IllegalArgumentException; the access token may stay null and goes to
            // SettingsRepository as it is.
            val url = requireNotNull(baseUrl?.takeIf { it.isNotBlank() }) { "The server's address is missing" }
            val id = requireNotNull(applicantId?.takeIf { it.isNotBlank() }) { "The applicant id is missing" }
            val settings = SettingsRepository(url, accessToken)
            // The application context goes into AppDependencies, while the given context is kept
            // for launch's startActivity.
            return SNSMobileSDK(context, AppDependencies(context.applicationContext, settings, id), eventHandler, completeHandler, theme)
        }
    }

    /** Starts the flow; a previous session's handlers are replaced by this one's. */
    fun launch() {
        current = this
        CoreServices.eventHandler = eventHandler
        ThemeHelper.colorTheme = theme
        // The selfie is taken in SelfieCaptureFragment (not the legacy screen).
        com.ixrevan.sns.internal.ff.FeatureFlags.enabled += com.ixrevan.sns.internal.ff.NEW_SELFIE_CAPTURE
        val intent = Intent(context, SNSAppActivity::class.java)
        // A non-activity context, such as the application, needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Called by the activity when the flow ends. */
    internal fun complete(result: SNSResult) {
        // Identity check: a session that ends after a newer launch leaves the newer session's
        // handlers and theme in place.
        if (current === this) {
            current = null
            CoreServices.eventHandler = null
            ThemeHelper.colorTheme = null
        }
        // Called even when a newer session has replaced this one as current.
        completeHandler?.onComplete(result)
    }

    companion object {
        /** The session that the activity runs. */
        @Volatile
        @JvmStatic
        internal var current: SNSMobileSDK? = null
    }
}

/** How the flow ended and which photos reached the server. */
data class SNSResult(val status: Status, val imageIds: List<String>, val error: Throwable? = null) {
    enum class Status { COMPLETED, CLOSED, FAILED }
}

/** The host's receiver of the flow's end. */
fun interface SNSCompleteHandler {
    fun onComplete(result: SNSResult)
}
