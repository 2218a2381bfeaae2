// Stand-in for FileRendering of the Zendesk UI SDK (zendesk.ui.android, not in the first commit):
// what a file message view shows, its file name and size in bytes.
package zendesk.ui.android.conversation.file

class FileRendering(@JvmField val fileName: String = "", @JvmField val fileSize: Long = 0L)
