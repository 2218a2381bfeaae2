package zendesk.talk.android

/**
 * An option to indicate whether to opt in or out of a call being recorded.
 */
public enum class RecordingConsentAnswer {
    /**
     * The option to opt in and allow call recording.
     */
    OPTED_IN,

    /**
     * The option to opt out and not be recorded.
     */
    OPTED_OUT
}
