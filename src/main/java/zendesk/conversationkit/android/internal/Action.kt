/*
 * Names the requests that DefaultConversationKit hands to its use cases' execute, each data class
 * carrying the inputs its use case needs.
 */
package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.model.Message

/** What a caller asks the conversation kit to do; each has its use case. */
internal sealed class Action {
    data class SendMessage(val message: Message, val conversationId: String) : Action()
    data class RefreshConversation(val conversationId: String) : Action()
    data class UpdatePushToken(val pushToken: String) : Action()
    data class UpdateAppUserLocale(val deviceLocale: String) : Action()
}
