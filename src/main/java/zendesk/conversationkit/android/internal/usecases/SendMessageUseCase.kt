/*
 * Sends a user's message in a conversation. It first stores the message as pending and announces
 * the conversation, then refreshes the conversation metadata when needed, and finally sends the
 * pending message inside the authentication error handler. On success it dispatches MessageUpdated
 * and then ConversationUpdated, and returns a Success result wrapped in a MigrationEffect. A
 * metadata failure is logged and reported as an event, and it does not stop the send. Three
 * expected exceptions end with Effect.None. Any other failure publishes the persisted state of the
 * failed message and returns a Failure result, while cancellation is rethrown.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException

import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.ConversationNotFoundException
import zendesk.conversationkit.android.internal.exception.MessageAlreadyInConversationException
import zendesk.conversationkit.android.internal.exception.MessageContentIsBlankException
import zendesk.conversationkit.android.internal.metadata.MetadataManager
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.Message
import zendesk.logger.Logger

internal class SendMessageUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val metadataManager: MetadataManager,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
) : ConversationKitUseCase<Action.SendMessage, Effect> {

    /**
     * Returns the message produced by the repository's pending write, and that message is the one
     * later sent. The conversation is read only after the write, so the ConversationUpdated event
     * reflects the pending message.
     */
    private suspend fun createPendingMessage(
        conversationId: String,
        message: Message
    ): Message {
        val existingMessage =
            userActionProcessorRepository.createPendingMessage(conversationId, message)

        // A missing conversation throws ConversationNotFoundException up to execute, which logs it
        // and returns Effect.None without sending anything.
        val conversation =
            userActionProcessorRepository.getPersistedConversation(conversationId)
                ?: throw ConversationNotFoundException()

        eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(conversation))

        return existingMessage
    }

    /**
     * Only runs the update when the metadata manager reports that the stored metadata needs it.
     * Every non-cancellation failure inside the try block is caught here and turned into a
     * MetadataFailure event, so the send in execute still goes ahead.
     */
    private suspend fun processUpdateConversationMetadata(
        conversationId: String
    ) {
        val conversation =
            userActionProcessorRepository.getPersistedConversation(conversationId)
                ?: throw ConversationNotFoundException()

        val shouldUpdateMetadata: Boolean = metadataManager.shouldUpdateMetadata(
            conversation.metadata
        )

        if (!shouldUpdateMetadata) {
            return
        }

        try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                val metadata = metadataManager.getMetadata()
                userActionProcessorRepository.updateConversationMetadata(conversationId, metadata)
                eventDispatcher.dispatchEvent(ConversationKitEvent.MetadataSuccess(conversationId))

                // The handler's lambda must produce an Effect, and this value is discarded by the
                // caller.
                Effect.None
            }
        } catch (throwable: Exception) {
            // Rethrowing keeps coroutine cancellation from being reported as a metadata failure.
            if (throwable is CancellationException) {
                throw throwable
            }

            Logger.e(
                LOG_TAG,
                "Failed updating Conversation with id = $conversationId",
                throwable
            )
            eventDispatcher.dispatchEvent(
                ConversationKitEvent.MetadataFailure(conversationId, throwable)
            )
        }
    }

    override suspend fun execute(action: Action.SendMessage): Effect {
        try {
            val pendingMessage = createPendingMessage(action.conversationId, action.message)

            // Runs after the pending write, so a missing conversation or a metadata problem never
            // prevents the message from being stored as pending.
            processUpdateConversationMetadata(action.conversationId)

            return authenticationErrorHandler.executeWithAuthErrorHandling {
                // Sends pendingMessage, the repository's version from createPendingMessage, rather
                // than the raw action.message.
                val persistedMessage = userActionProcessorRepository.sendMessage(
                    message = pendingMessage,
                    conversationId = action.conversationId
                )

                // The conversation is re-read after sending, so the ConversationUpdated event
                // carries the post-send state.
                val conversation =
                    userActionProcessorRepository.getPersistedConversation(action.conversationId)
                        ?: throw ConversationNotFoundException()

                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.MessageUpdated(
                        persistedMessage,
                        action.conversationId
                    )
                )

                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.ConversationUpdated(
                        conversation = conversation
                    )
                )

                Effect.MigrationEffect(
                    ConversationKitResult.Success(
                        message = persistedMessage
                    )
                )
            }
        } catch (exception: MessageContentIsBlankException) {
            // The three expected failures are only logged. Unlike the generic branch, they
            // dispatch no SendMessageFailed event and return no Failure result.
            Logger.e(LOG_TAG, "Message content is blank.", exception)
            return Effect.None
        } catch (exception: ConversationNotFoundException) {
            Logger.e(LOG_TAG, "Unable to find conversation.", exception)
            return Effect.None
        } catch (exception: MessageAlreadyInConversationException) {
            Logger.e(LOG_TAG, "Message already in conversation.", exception)
            return Effect.None
        } catch (exception: Exception) {
            // Cancellation must propagate and must not be reported as a failed send.
            if (exception is CancellationException) {
                throw exception
            }
            Logger.e(LOG_TAG, "Failed to send message.", exception)

            // Publish conversation with failed message
            val persistedConversation = userActionProcessorRepository.getPersistedConversation(
                action.conversationId
            )
            // The failed message is found by action.message.id in the persisted conversation. If
            // either the conversation or the message is missing, that event is skipped, but
            // SendMessageFailed is still dispatched first.
            val persistedMessage = persistedConversation?.messages?.firstOrNull {
                it.id == action.message.id
            }

            eventDispatcher.dispatchEvent(
                ConversationKitEvent.SendMessageFailed(exception)
            )

            if (persistedMessage != null) {
                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.MessageUpdated(
                        persistedMessage,
                        action.conversationId
                    )
                )
            }
            if (persistedConversation != null) {
                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.ConversationUpdated(
                        conversation = persistedConversation
                    )
                )
            }

            // The caller receives the original exception as the failure error, after all events
            // have been dispatched.
            return Effect.MigrationEffect(
                ConversationKitResult.Failure(
                    error = exception
                )
            )
        }
    }

    companion object {
        private const val LOG_TAG = "SendMessageUseCase"
    }
}
