/*
 * Declares the messaging UI's public surface: the screens an app can open, the Messaging interface
 * that opens them with intent flags, and the factory that each Zendesk instance calls once with a
 * params object only the SDK can construct.
 */
package zendesk.android.messaging

import android.content.Context

/** A screen of the messaging UI that the app can open directly. */
sealed class MessagingScreen {
    /** The conversation [conversationId]; [exitAction] says what leaving it does. */
    data class Conversation(val conversationId: String, val exitAction: ExitAction = ExitAction.Close) : MessagingScreen()

    enum class ExitAction { Close, ReturnToConversationList }
}

/** Opens the messaging UI. */
interface Messaging {
    fun showMessaging(context: Context, intentFlags: Int)

    fun showMessaging(context: Context, screen: MessagingScreen, intentFlags: Int)
}

/** Makes the [Messaging] of an initialized SDK. */
fun interface MessagingFactory {
    fun create(params: MessagingFactoryParams): Messaging
}

/** What a [MessagingFactory] gets. */
class MessagingFactoryParams internal constructor(val context: Context)
