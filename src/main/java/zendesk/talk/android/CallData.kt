package zendesk.talk.android

/**
 * @param digitalLine The digital line to be called.
 * @param recordingConsentAnswer The user's recording consent answer.
 */
public data class CallData(
    val digitalLine: String,
    val recordingConsentAnswer: RecordingConsentAnswer?
)
