package zendesk.core.ui.android.internal.model

/** Who a message (or a carousel item) comes from. */
enum class MessageSourceType { BOT, AGENT, USER }
