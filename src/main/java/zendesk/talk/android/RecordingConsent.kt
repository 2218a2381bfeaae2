package zendesk.talk.android

/**
 * How a line asks for consent. It is nullable in LineStatusResult.Success.
 */
public enum class RecordingConsent {
    /**
     * The user must opt in to allow call recording.
     */
    OPT_IN,

    /**
     * The user must opt out to deny call recording.
     */
    OPT_OUT
}
