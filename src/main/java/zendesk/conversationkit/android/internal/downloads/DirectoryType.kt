/*
 * Lists the two folder kinds that a download can be saved to or looked up in.
 */
package zendesk.conversationkit.android.internal.downloads

internal enum class DirectoryType {
    DOCUMENTS,
    DOWNLOADS,
}
