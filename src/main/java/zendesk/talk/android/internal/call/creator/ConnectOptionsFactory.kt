/*
 * Builds the Twilio connection options for a Talk call by combining a fixed source parameter, a
 * user-agent string computed once at construction, and a recording-consent parameter added only
 * when the call data carries an answer. The single public create method puts these into a
 * parameter map and attaches the given access token.
 */
package zendesk.talk.android.internal.call.creator

import com.twilio.voice.ConnectOptions

import java.util.Locale

import zendesk.talk.android.CallData
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.config.ConfigDataProvider

/**
 * Creates [ConnectOptions] for the Call
 *
 * @property configDataProvider [ConfigDataProvider], used for deriving user-agent values.
 */
internal class ConnectOptionsFactory(
    configDataProvider: ConfigDataProvider
) {

    /**
     * Formatted once per factory with Locale.US so the numbers are not localized; version "2.1.0"
     * and sdkInt 33 give "Zendesk-SDK/2.1.0 Android/33 Variant/Talk".
     */
    private val userAgentValue: String = String.format(
        Locale.US,
        USER_AGENT_HEADER_TEMPLATE,
        configDataProvider.versionName(),
        configDataProvider.sdkInt(),
        "Talk"
    )

    /**
     * Creates [ConnectOptions] for the Call
     *
     * @param callData [CallData]
     * @return [ConnectOptions]
     */
    fun create(callData: CallData, accessToken: String): ConnectOptions {
        val parameters: MutableMap<String, String> =
            mutableMapOf(
                SOURCE_KEY to SOURCE_VALUE,
                USER_AGENT_KEY to userAgentValue
            )

        // Without a consent answer, the key is left out entirely rather than sent empty.
        callData.recordingConsentAnswer?.let {
            val value: String = toParamValue(answer = it)
            parameters[RECORDING_CONSENT_KEY] = value
        }

        return ConnectOptions.Builder(accessToken)
            .params(parameters)
            .build()
    }

    private fun toParamValue(answer: RecordingConsentAnswer): String {
        // The when covers every enum constant, so adding a new answer fails compilation until it
        // is mapped here.
        return when (answer) {
            RecordingConsentAnswer.OPTED_IN -> RECORDING_OPTED_IN_VALUE
            RecordingConsentAnswer.OPTED_OUT -> RECORDING_OPTED_OUT_VALUE
        }
    }

    private companion object {
        const val SOURCE_KEY = "source"
        const val SOURCE_VALUE = "mobile-sdk"
        const val USER_AGENT_KEY = "user_agent"
        /**
         * The placeholders are filled in order: version name, SDK level as an integer for %d, then
         * the variant.
         */
        const val USER_AGENT_HEADER_TEMPLATE: String = "Zendesk-SDK/%s Android/%d Variant/%s"
        const val RECORDING_CONSENT_KEY = "recording_consent"
        const val RECORDING_OPTED_IN_VALUE = "opted-in"
        const val RECORDING_OPTED_OUT_VALUE = "opted-out"
    }
}
