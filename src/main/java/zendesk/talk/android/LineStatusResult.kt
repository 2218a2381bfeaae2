package zendesk.talk.android

/**
 * Response to the [Talk.lineStatus] API.
 */
public sealed class LineStatusResult {
    /**
     * @param agentAvailable Whether agents are available for the line provided.
     * @param recordingConsent The call recording consent status set for the line provided.
     */
    public data class Success(
        val agentAvailable: Boolean,
        val recordingConsent: RecordingConsent?
    ) : LineStatusResult()

    /**
     * The failure cases for [Talk.lineStatus].
     */
    public sealed class Failure : LineStatusResult() {
        /**
         * The line provided by the user wasn't found.
         */
        public data object DigitalLineNotFound : Failure()

        /**
         * The request failed due to an error or is not handled yet by the SDK.
         */
        public data object Unknown : Failure()
    }
}
