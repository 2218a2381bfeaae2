/*
 * Turns a call's outcome into a value: Success holds the result and Failure the thrown cause, and
 * getOrThrow turns either back into a plain value or a thrown exception.
 */
package zendesk.conversationkit.android

/** The outcome of a conversation kit call. */
sealed class ConversationKitResult<out T> {
    data class Success<out T>(val value: T) : ConversationKitResult<T>()

    data class Failure(val cause: Throwable) : ConversationKitResult<Nothing>()

    /** The same results, made with the argument names that the use cases give. */
    companion object {
        /**
         * Both builders return the nested types through the private typealiases; the trailing Unit
         * parameter is optional and is ignored.
         */
        @Suppress("FunctionName")
        fun <T> Success(message: T, unused: Unit = Unit): Success<T> = SuccessResult(message)

        @Suppress("FunctionName")
        fun Failure(error: Throwable, unused: Unit = Unit): Failure = FailureResult(error)
    }
}

private typealias SuccessResult<T> = ConversationKitResult.Success<T>
private typealias FailureResult = ConversationKitResult.Failure

/** The success value, or the failure's cause thrown. */
fun <T> ConversationKitResult<T>.getOrThrow(): T = when (this) {
    is ConversationKitResult.Success -> value
    is ConversationKitResult.Failure -> throw cause
}
