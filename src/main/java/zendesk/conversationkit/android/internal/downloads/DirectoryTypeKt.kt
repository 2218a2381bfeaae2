/*
 * Turns each folder kind into Android's standard directory name, so that saving and later lookup
 * resolve the same folder.
 */
@file:JvmName("DirectoryTypeKt")

package zendesk.conversationkit.android.internal.downloads

import android.os.Environment

internal fun DirectoryType.toAndroidDirectory(): String = when (this) {
    DirectoryType.DOCUMENTS -> Environment.DIRECTORY_DOCUMENTS
    DirectoryType.DOWNLOADS -> Environment.DIRECTORY_DOWNLOADS
}
