/*
 * Supplies the messaging entry point. The factory hands its colors to a DefaultMessaging, and both
 * of that object's showMessaging calls build one intent for MessagingActivity that carries a
 * conversation id extra, which may be null.
 */
package zendesk.messaging.android

import android.content.Context
import android.content.Intent
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory
import zendesk.android.messaging.MessagingFactoryParams
import zendesk.android.messaging.MessagingScreen
import zendesk.android.messaging.model.UserColors
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * Makes the default messaging UI. Without colors the SDK's own are used; light colors alone
 * serve the dark theme too.
 */
class DefaultMessagingFactory @JvmOverloads constructor(
    private val userLightColors: UserColors? = null,
    private val userDarkColors: UserColors? = userLightColors,
) : MessagingFactory {
    /**
     * Each call makes a new DefaultMessaging holding the same colors; params are not read.
     */
    override fun create(params: MessagingFactoryParams): Messaging = DefaultMessaging(userLightColors, userDarkColors)
}

/** Opens [MessagingActivity], on a given conversation or on the user's default one. */
internal class DefaultMessaging(val lightColors: UserColors?, val darkColors: UserColors?) : Messaging {

    override fun showMessaging(context: Context, intentFlags: Int) = start(context, null, intentFlags)

    /**
     * Only a Conversation screen carries an id. Any other screen behaves like the call without a
     * screen and opens the default conversation.
     */
    override fun showMessaging(context: Context, screen: MessagingScreen, intentFlags: Int) =
        start(context, (screen as? MessagingScreen.Conversation)?.conversationId, intentFlags)

    /**
     * The extra is put even when null; the activity then opens the user's default conversation.
     */
    private fun start(context: Context, conversationId: String?, intentFlags: Int) {
        context.startActivity(
            Intent(context, MessagingActivity::class.java)
                .addFlags(intentFlags)
                .putExtra(MessagingActivity.EXTRA_CONVERSATION_ID, conversationId),
        )
    }
}
