/*
 * Pairs shared CPU fields with per-processor fields; EMPTY is one shared instance with both lists
 * empty.
 */
package app.device

internal data class CpuInfo(
    val commonInfo: List<Any>,
    val perProcessorInfo: List<Any>
) {
    companion object {
        val EMPTY = CpuInfo(emptyList(), emptyList())
    }
}
