package zendesk.conversationkit.android.internal.usecases

import zendesk.conversationkit.android.internal.Action

/**
 * An interface to be implemented by any ConversationKit use case. This interface defines executed
 * logic on received actions.
 *
 * @param T The type of action which this use case can handle
 * @param R The return type of the use case's execute function.
 */
internal interface ConversationKitUseCase<T : Action, R> {
    /**
     * Suspending, so implementations may do I/O; each use case picks its own result type R.
     */
    suspend fun execute(action: T): R
}
