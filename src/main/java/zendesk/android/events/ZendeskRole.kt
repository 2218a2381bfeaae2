package zendesk.android.events

/** Who wrote a message shown to the user. */
enum class ZendeskRole { USER, BUSINESS, BOT }
