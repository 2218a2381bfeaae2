package zendesk.conversationkit.android.internal.downloads

/** Where a download is kept: the app's own external files, or the shared public folders. */
internal enum class Storage { APPLICATION_EXTERNAL_STORAGE, PUBLIC_EXTERNAL_STORAGE }
