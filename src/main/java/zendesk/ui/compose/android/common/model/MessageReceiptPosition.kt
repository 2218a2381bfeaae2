/*
 * Five values: two inbound positions and three outbound ones (sending, sent or failed).
 */
package zendesk.ui.compose.android.common.model

/** Where a message's receipt sits, by direction and delivery status. */
enum class MessageReceiptPosition {
    INBOUND,
    INBOUND_FAILED,
    OUTBOUND_SENDING,
    OUTBOUND_SENT,
    OUTBOUND_FAILED,
}
