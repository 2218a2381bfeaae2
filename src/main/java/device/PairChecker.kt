/*
 * Compares only the key, case-sensitively; the value, the processor number, is never read.
 */
package device

/**
 * Tells the pair that opens one processor's section of /proc/cpuinfo: the kernel starts each
 * section with the processor number under this key.
 */
object PairChecker {
    private const val SECTION_KEY = "processor"

    @JvmStatic
    fun matches(pair: Pair<String, String>): Boolean = pair.first == SECTION_KEY
}
