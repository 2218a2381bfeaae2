/*
 * Holds a label, description, priority, revision and several optional timestamps, each @Volatile
 * so writes show across threads; toString returns an empty string.
 */
package app.device

internal data class VisitorRecord(
    @Volatile var label: String? = null,
    @Volatile var description: String? = null,
    @Volatile var priority: Int?,
    @Volatile var revision: Int = 0,
    @Volatile var createdAt: Long?,
    @Volatile var updatedAt: Long? = null,
    @Volatile var expiresAt: Long? = null,
    @Volatile var lastUsedAt: Long? = null,
    @Volatile var deletedAt: Long? = null,
    @Volatile var syncedAt: Long? = null
) {
    override fun toString(): String = ""
}
