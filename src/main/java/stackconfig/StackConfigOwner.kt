/*
 * A one-method contract through which configuration properties notify their owner of changed
 * values.
 */
package stackconfig

/**
 * The owner of a stack header's configuration. Each ChangeFlagProperty it holds reports a write
 * that changed its value by setting one change bit (1, 2, 4, 8, 16 or 32) through markChanged, so
 * that the owner updates only what changed.
 */
interface StackConfigOwner {
    fun markChanged(flag: Int)
}
