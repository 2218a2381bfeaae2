package zendesk.conversationkit.android.internal.downloads

/** The folder of a download: [directoryType] in [storage]. */
internal data class StorageDestination(val storage: Storage, val directoryType: DirectoryType)
