/*
 * Returns args[2] cast to Int whatever kind is, so every kind gives the same result; a non-Int
 * element throws ClassCastException.
 */
package app.pager

class IndexedValueSupplier(@JvmField val kind: Int, @JvmField val args: List<Any?>) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> args[2] as Int
            1 -> args[2] as Int
            else -> args[2] as Int
        }
    }
}
