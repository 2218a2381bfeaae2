/*
 * Holds an int start-end pair that is equal only to another BytesRange with the same bounds, and
 * prints as both formatted bounds joined by a hyphen.
 */
package ranges

import java.util.Locale
import support.BoundFormatter

class BytesRange(
    val start: Int,
    val end: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != BytesRange::class.java) return false
        other as BytesRange
        return start == other.start && end == other.end
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        // A null locale means String.format applies no localization.
        return String.format(null as Locale?, "%s-%s", BoundFormatter.format(start), BoundFormatter.format(end))
    }

    companion object {
        @JvmField
        val Value: Lazy<Any?> = lazy(ValueInitializer(0))
    }
}
