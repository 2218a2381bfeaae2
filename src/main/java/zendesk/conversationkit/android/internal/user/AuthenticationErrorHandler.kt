/*
 * Contract for REST work that can recover from refused credentials. Sessions learn the outcome as
 * UserRevoked or ReAuthenticationRequired events, read from the authenticationEvents channel.
 */
package zendesk.conversationkit.android.internal.user

import kotlinx.coroutines.channels.Channel
import zendesk.conversationkit.android.internal.Effect

/** Runs REST work and recovers from refused credentials (new JWT, re-sign-in or revoke). */
internal interface AuthenticationErrorHandler {
    /** What the authentication handling tells the session. */
    sealed class AuthenticationEvent {
        object UserRevoked : AuthenticationEvent()
        object ReAuthenticationRequired : AuthenticationEvent()
    }

    /**
     * Each event sent to this Channel is delivered to one receiver only.
     */
    val authenticationEvents: Channel<AuthenticationEvent>

    suspend fun executeWithAuthErrorHandling(block: suspend () -> Effect): Effect

    fun revokeUser(throwable: Throwable?): Effect.UserAccessRevoked
}
