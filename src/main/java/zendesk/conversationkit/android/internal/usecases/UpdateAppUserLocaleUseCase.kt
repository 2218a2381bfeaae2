/*
 * Sends the device locale to the repository under authentication error handling. It returns
 * Effect.None whether the update succeeds or fails, and failures are only logged.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class UpdateAppUserLocaleUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler
) :
    ConversationKitUseCase<Action.UpdateAppUserLocale, Effect> {

    override suspend fun execute(action: Action.UpdateAppUserLocale): Effect {
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                userActionProcessorRepository.updateAppUserLocale(action.deviceLocale)

                Effect.None
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that the caller's coroutine still stops. Every other
            // exception is logged and swallowed.
            if (e is CancellationException) {
                throw e
            }
            Logger.e(LOG_TAG, "Failed to update app user locale.", e)

            Effect.None
        }
    }

    private companion object Constants {
        private const val LOG_TAG = "UpdateAppUserLocaleUseCase"
    }
}
