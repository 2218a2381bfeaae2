/*
 * Shared state with no lifecycle. post fills both message fields and sets the volatile pending
 * flag last, so a reader on another thread that sees pending as true also sees the new fields.
 */
package modules.app.common.state

/** A message left for the balance screen to show once, the next time it comes to the front. */
object VerificationStateHolder {
    @JvmField
    @Volatile
    var pending: Boolean = false

    /** The string resource of the message, when [message] is null. */
    @JvmField
    var messageId: Int? = null

    @JvmField
    var message: String? = null

    /** Leaves [message] (or the string [messageId]) for the balance screen. */
    @JvmStatic
    fun post(messageId: Int, message: String?) {
        this.messageId = messageId
        this.message = message
        pending = true
    }
}
