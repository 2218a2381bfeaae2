/*
 * A single shared extras object whose lookup returns null for any key.
 */
package app.viewmodel

internal class EmptyCreationExtras private constructor() : CreationExtras() {
    override fun <T> get(key: Key<T>): T? = null

    companion object {
        @JvmField
        val EMPTY = EmptyCreationExtras()
    }
}
