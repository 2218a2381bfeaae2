package zendesk.android

/**
 * Describes the type of active authentication
 */
@Suppress("unused")
public enum class ZendeskAuthenticationType {

    /**
     * The end-user is authenticated through a session token.
     */
    SessionToken,

    /**
     * The end-user is authenticated through the use of a JWT.
     */
    Jwt,

    /**
     * No active authentication has been set.
     */
    Unauthenticated
}
