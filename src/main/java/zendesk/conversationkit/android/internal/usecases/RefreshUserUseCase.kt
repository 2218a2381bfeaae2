/*
 * Refreshes the current user from the repository under authentication error handling and publishes
 * a UserUpdated event. It then starts background work in the injected coroutine scope: it re-syncs
 * the default conversation when its stored last message differs from the fetched one, and it
 * pushes the device locale when that differs from the user's locale. Any failure becomes a Failure
 * inside a MigrationEffect instead of propagating, except cancellation, which is rethrown.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.defaultConversationId
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.User
import zendesk.core.ui.android.internal.local.LocaleProvider
import zendesk.logger.Logger

internal class RefreshUserUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val localeProvider: LocaleProvider,
    private val coroutineScope: CoroutineScope,
    private val refreshConversationUseCase: RefreshConversationUseCase,
    private val updateAppUserLocaleUseCase: UpdateAppUserLocaleUseCase
) {

    /**
     * Executes get user request, updates new user data and dispatches UserUpdated event
     */
    suspend fun execute(): Effect {
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                val user = userActionProcessorRepository.refreshUser()
                // The event goes out before the background jobs are launched, so listeners receive
                // the fresh user first.
                eventDispatcher.dispatchEvents(listOf(ConversationKitEvent.UserUpdated(user)))

                // This only launches coroutines and returns at once. Their outcome is never
                // reflected in the Effect returned here.
                handleSupplementaryActions(user)

                Effect.MigrationEffect(ConversationKitResult.Success(user))
            }
        } catch (serialization: SerializationException) {
            Logger.e(
                LOG_TAG,
                "GET request for AppUser failed to decode malformed JSON response.",
                serialization
            )
            Effect.MigrationEffect(ConversationKitResult.Failure(serialization))
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating rather than turning it into a
            // Failure result.
            if (e is CancellationException) {
                throw e
            }
            Logger.e(LOG_TAG, "Failed to get appUser.", e)
            Effect.MigrationEffect(ConversationKitResult.Failure(e))
        }
    }

    /**
     * Sync the latest messages and update the app user locale if necessary
     */
    private fun handleSupplementaryActions(user: User) {
        val deviceLocale = localeProvider.getLocale().toLanguageTag()

        if (user.conversations.isNotEmpty()) {
            // This is null when no conversation is flagged default. In that case latestMessage is
            // also null, so any non-empty stored conversation triggers a refresh.
            val userConversation = user.conversations.firstOrNull { it.isDefault }
            coroutineScope.launch {
                // If nothing is stored for the default conversation id, this launch does nothing.
                val persistedConversation =
                    userActionProcessorRepository.getPersistedConversation(
                        user.defaultConversationId
                    ) ?: return@launch

                if (persistedConversation.messages.isNotEmpty()) {
                    val latestMessage = userConversation?.messages?.lastOrNull()

                    // Uses equality on the messages. For example, a fetched list ending in message
                    // A against a stored list ending in message B causes a refresh of the stored
                    // conversation's id.
                    if (latestMessage != persistedConversation.messages.last()) {
                        refreshConversationUseCase.execute(Action.RefreshConversation(persistedConversation.id))
                    }
                }
            }
        }

        // Compares against the device locale's language tag string, such as "en-US". Any mismatch
        // schedules an update.
        if (user.locale != deviceLocale) {
            coroutineScope.launch {
                updateAppUserLocaleUseCase.execute(Action.UpdateAppUserLocale(deviceLocale))
            }
        }
    }

    companion object {
        private const val LOG_TAG = "RefreshUserUseCase"
    }
}
