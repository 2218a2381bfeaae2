// Stand-in for ranges.ValueInitializer, the shrunk app's merged lazy initializer (the int says
// which value it makes) for Fresco's BytesRange: kind 0 is the pattern that splits a
// Content-Range header ("bytes 0-99/200") at its separators.
package ranges

import java.util.regex.Pattern

class ValueInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> Pattern.compile("[-/ ]")
            else -> throw IllegalArgumentException("unknown initializer $kind")
        }
}
