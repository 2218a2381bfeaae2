/*
 * Helpers that work out who is answering a conversation and whether a JWT has expired.
 */
package zendesk.conversationkit.android.internal.extension

import zendesk.conversationkit.android.internal.user.Jwt
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation

/** Who answers a conversation: a bot until a business (agent) message arrives. */
enum class ServerType { BOT, AGENT }

/** The last reply that is not the user's decides; no reply counts as a bot. */
internal fun Conversation?.serverType(): ServerType {
    // Bot messages count as replies too, so a bot answer after an agent's turns the result back to
    // BOT; messages from business then user give AGENT, and a null conversation gives BOT.
    val lastReply = this?.messages?.lastOrNull { it.author.role != AuthorType.USER }
    return if (lastReply?.author?.role == AuthorType.BUSINESS) ServerType.AGENT else ServerType.BOT
}

/** Expired when the token's exp (seconds) is not after [nowMillis]. */
internal fun Jwt.isJwtExpired(nowMillis: Long = System.currentTimeMillis()): Boolean =
    expiresAtSeconds != null && expiresAtSeconds * 1000 <= nowMillis
