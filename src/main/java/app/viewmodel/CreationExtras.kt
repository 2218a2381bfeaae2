package app.viewmodel

/**
 * Container for extra values, looked up by [Key], that are available while an object is created.
 */
public abstract class CreationExtras internal constructor() {
    /**
     * Equality and hash depend only on these entries, not on the subclass, so two instances with
     * the same entries are equal.
     */
    @JvmField
    public val extras: LinkedHashMap<Key<*>, Any?> = LinkedHashMap()

    /**
     * Returns the element associated with the given [key], or `null`
     * if no such element is present.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /** Names one entry; the value read under it has type [T]. */
    public interface Key<T>

    final override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
