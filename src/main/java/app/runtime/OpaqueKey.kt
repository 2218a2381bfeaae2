package app.runtime

/**
 * A key that wraps a string and is compared by that string.
 */
internal class OpaqueKey(val key: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OpaqueKey) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }

    /**
     * Equality and hashCode both depend on key alone, so equal instances always share a hash.
     */
    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = "OpaqueKey(key=$key)"
}
