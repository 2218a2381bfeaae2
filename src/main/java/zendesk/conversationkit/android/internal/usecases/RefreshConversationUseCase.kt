/*
 * Refreshes one conversation and reports the outcome as a migration effect. Inside the auth-error
 * wrapper it reads the persisted copy, then fetches the refreshed copy, compares their server
 * types to detect a bot-to-agent handoff, and dispatches the resulting events in one batch.
 * Success or any non-cancellation failure is wrapped in a result.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.extension.ServerType
import zendesk.conversationkit.android.internal.extension.serverType
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class RefreshConversationUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val eventDispatcher: ConversationKitEventDispatcher
) : ConversationKitUseCase<Action.RefreshConversation, Effect> {

    override suspend fun execute(action: Action.RefreshConversation): Effect {
        return try {
            // The persisted copy is read before refreshConversation runs, so its server type
            // stands for the state before this refresh.
            authenticationErrorHandler.executeWithAuthErrorHandling {
                // Get the current conversation from persistence to compare server types
                val persistedConversation = userActionProcessorRepository.getPersistedConversation(action.conversationId)
                val currentServerType = persistedConversation.serverType()
                
                // Fetch the refreshed conversation
                val refreshedConversation = userActionProcessorRepository.refreshConversation(action.conversationId)
                val newServerType = refreshedConversation.serverType()
                
                // Check if the conversation was transferred from bot to agent
                val wasTransferred = wasServedByAgent(currentServerType, newServerType)
                
                // Find the last message not authored by the current user
                val lastAgentMessage = refreshedConversation.messages.findLast { it.isAuthoredBy(refreshedConversation.myself).not() }

                // Events are collected so the handoff event, when present, comes before
                // ConversationUpdated in one dispatch. For example, BOT then AGENT with a last
                // non-user message m gives [UserServedByAgent(m, id), ConversationUpdated], while
                // AGENT then AGENT gives only [ConversationUpdated].
                val events = mutableListOf<ConversationKitEvent>()
                // Prepare events to dispatch
                if (wasTransferred && lastAgentMessage != null) {
                    events.add(ConversationKitEvent.UserServedByAgent(lastAgentMessage, refreshedConversation.id))
                }
                // Always dispatch the conversation updated event
                events.add(ConversationKitEvent.ConversationUpdated(refreshedConversation))

                eventDispatcher.dispatchEvents(events)

                Effect.MigrationEffect(ConversationKitResult.Success(refreshedConversation))
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps coroutine cancellation from being turned into a
            // Failure result.
            if (e is CancellationException) {
                throw e
            }
            
            // Any other exception from the block is logged and returned as a Failure effect
            // instead of being thrown.
            Logger.e(LOG_TAG, "Failed to refresh conversation.", e)
            Effect.MigrationEffect(ConversationKitResult.Failure(e))
        }
    }

    /**
     * Only the exact BOT-to-AGENT transition counts as a handoff, so AGENT to AGENT or AGENT to
     * BOT returns false.
     */
    private fun wasServedByAgent(currentServerType: ServerType, newServerType: ServerType): Boolean {
        return currentServerType == ServerType.BOT && newServerType == ServerType.AGENT
    }

    companion object {
        private const val LOG_TAG = "RefreshConversationUseCase"
    }
}
