package zendesk.android.events

/** The realtime connection's state, as the app sees it; names match the conversation kit's. */
enum class ConnectionStatus { CONNECTED, CONNECTING_REALTIME, CONNECTED_REALTIME, DISCONNECTED }
