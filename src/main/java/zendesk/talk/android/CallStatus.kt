package zendesk.talk.android

/**
 * Call status events that are emitted when the user is in a call.
 */
public enum class CallStatus {
    /**
     * The user has successfully connected to Talk.
     */
    CALL_CONNECTED,

    /**
     * The call has ended for any reason.
     */
    CALL_DISCONNECTED,

    /**
     * There was a connection error, which resulted in call termination.
     */
    CALL_DISCONNECTED_CONNECTION_ERROR,

    /**
     * The call has failed and cannot be recovered from.
     */
    CALL_FAILED,

    /**
     * There is a connection error and the connection is being re-established.
     */
    CALL_RECONNECTING,

    /**
     * The connection has been recovered.
     */
    CALL_RECONNECTED
}
