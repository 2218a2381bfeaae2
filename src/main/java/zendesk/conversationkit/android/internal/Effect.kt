/*
 * Lists the outcomes that a use case's execute returns, which DefaultConversationKit.result maps
 * to a ConversationKitResult.
 */
package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.ConversationKitResult

/** What a use case's run leads to. */
internal sealed class Effect {
    /**
     * None carries no result, so result turns it into a generic Failure.
     */
    object None : Effect()

    /** Carries the result back to the caller. */
    data class MigrationEffect(val result: ConversationKitResult<Any?>) : Effect()

    /** The user's access is gone; the session must end. */
    data class UserAccessRevoked(val result: ConversationKitResult<Unit>) : Effect()

    /** The server asks for the user to sign in again with [jwt]. */
    data class ReAuthenticateUser(val jwt: String) : Effect()
}
