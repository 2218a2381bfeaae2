/*
 * Builds a CallData by chaining: create fixes the digital line, recordingConsentAnswer sets the
 * optional answer, and build passes both along.
 */
package zendesk.talk.android.compat

import zendesk.talk.android.CallData
import zendesk.talk.android.RecordingConsentAnswer

class CallDataBuilder private constructor(
    private val digitalLine: String
) {
    /**
     * Stays null when never set, and build then passes null.
     */
    private var recordingConsentAnswer: RecordingConsentAnswer? = null

    fun build() = CallData(digitalLine, recordingConsentAnswer)

    fun recordingConsentAnswer(recordingConsentAnswer: RecordingConsentAnswer?): CallDataBuilder {
        this.recordingConsentAnswer = recordingConsentAnswer
        return this
    }

    companion object {
        @JvmStatic
        fun create(digitalLine: String) = CallDataBuilder(digitalLine)
    }
}
