/*
 * Exposes the ids of finished downloads as a flow that observers can collect.
 */
package zendesk.conversationkit.android.internal.downloads

import kotlinx.coroutines.flow.Flow

internal interface DownloadsCompletionsProvider {
    val downloadsCompletions: Flow<Long>
}
