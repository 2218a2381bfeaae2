/*
 * Writable extras: one constructor copies another instance's entries, put adds or replaces them,
 * and get reads them through an unchecked cast.
 */
package app.viewmodel

internal class MutableCreationExtras : CreationExtras {

    constructor() : super()

    constructor(initialExtras: CreationExtras) : super() {
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    fun <T> put(key: Key<T>, t: T) {
        extras[key] = t
    }
}
