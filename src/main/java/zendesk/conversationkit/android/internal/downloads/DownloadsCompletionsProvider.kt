package zendesk.conversationkit.android.internal.downloads

import app.flow.u_2

/**
 * Exposes completions alone. DownloadsReceiver adds register and unregister on top of it.
 */
internal interface DownloadsCompletionsProvider {
    val downloadsCompletions: u_2
}
