/*
 * Keeps app-set metadata in a synchronized map, which callers read as a copy and compare with a
 * conversation's metadata.
 */
package zendesk.conversationkit.android.internal.metadata

/**
 * Conversation metadata (fields and tags) that the app set for the next message. A conversation
 * needs an update when it doesn't already hold every value set here.
 */
internal class MetadataManager {
    private val metadata = mutableMapOf<String, Any>()

    @Synchronized
    fun set(key: String, value: Any) {
        metadata[key] = value
    }

    @Synchronized
    fun clear() = metadata.clear()

    @Synchronized
    fun getMetadata(): Map<String, Any> = metadata.toMap()

    /**
     * With tier=gold set, current tier=silver gives true and tier=gold gives false; a null map
     * lacks every key, and nothing set gives false.
     */
    @Synchronized
    fun shouldUpdateMetadata(current: Map<String, Any>?): Boolean =
        metadata.isNotEmpty() && metadata.any { (key, value) -> current?.get(key) != value }
}
