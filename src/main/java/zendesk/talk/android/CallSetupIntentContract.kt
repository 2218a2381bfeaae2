package zendesk.talk.android

import android.content.Intent
import zendesk.talk.android.internal.utils.serializable

/**
 * Helper used to retrieve [Intent] extras that might contain call related data such as [RecordingConsentAnswer].
 */
public object CallSetupIntentContract {
    /**
     * Intent extra key used to get [RecordingConsentAnswer].
     */
    public const val RECORDING_ANSWER_KEY: String = "recording_answer_key"

    /**
     * Parses the provided [intent] and returns the [RecordingConsentAnswer] within.
     */
    @JvmStatic
    public fun getRecordingAnswer(intent: Intent): RecordingConsentAnswer? =
        intent.serializable(RECORDING_ANSWER_KEY)
}
