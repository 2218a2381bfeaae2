/*
 * Defines exceptions with fixed messages for a missing conversation, a duplicate or blank message,
 * and an expired JWT.
 */
package zendesk.conversationkit.android.internal.exception

class ConversationNotFoundException : Exception("Conversation not found")
class MessageAlreadyInConversationException : Exception("Message already in conversation")
class MessageContentIsBlankException : Exception("Message content is blank")
class JwtIsExpiredException : Exception("JWT is expired")
