/*
 * Completion source whose listening is started and stopped against a given Context.
 */
package zendesk.conversationkit.android.internal.downloads

import android.content.Context

internal interface DownloadsReceiver : DownloadsCompletionsProvider {
    fun register(context: Context)
    fun unregister(context: Context)
}
