/*
 * Stores a new push token, announces it, then sends it to the server and reports how that went.
 * The token is saved through the repository and a PushTokenPrepared event is dispatched before the
 * remote update runs inside the authentication error handler. If the update succeeds, a
 * PushTokenUpdateResult event and the returned effect both carry a unit success. Any other
 * exception is logged and reported as a failure in both the event and the effect, except
 * cancellation, which is rethrown. If storing the token throws, no prepared event is sent and only
 * the failure is reported.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class UpdatePushTokenUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val eventDispatcher: ConversationKitEventDispatcher
) : ConversationKitUseCase<Action.UpdatePushToken, Effect> {

    private companion object Constants {
        private const val LOG_TAG = "UpdatePushTokenUseCase"
    }

    override suspend fun execute(action: Action.UpdatePushToken): Effect {
        val pushToken = action.pushToken
        return try {
            userActionProcessorRepository.setPushToken(pushToken)
            // This event goes out before the remote update, so listeners get it even when the
            // update later fails.
            eventDispatcher.dispatchEvent(ConversationKitEvent.PushTokenPrepared(pushToken))

            // The effect built inside this block is what the try expression returns when nothing
            // throws.
            authenticationErrorHandler.executeWithAuthErrorHandling {
                userActionProcessorRepository.updatePushToken(pushToken)
                val event =
                    ConversationKitResult.Success(Unit)
                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.PushTokenUpdateResult(event, pushToken)
                )
                Effect.MigrationEffect(event)
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working; otherwise a cancelled job would be
            // reported as a failed token update.
            if (e is CancellationException) throw e
            Logger.e(LOG_TAG, "Failed to update push token.", e)
            val event =
                ConversationKitResult.Failure(e)
            eventDispatcher.dispatchEvent(
                ConversationKitEvent.PushTokenUpdateResult(event, pushToken)
            )
            Effect.MigrationEffect(event)
        }
    }
}
