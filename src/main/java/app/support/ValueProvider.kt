/*
 * One nullable, untyped value, so callers must cast what getAction returns.
 */
package app.support

/** Gives the action that a lazily built holder hands on (TaskDispatcher case 7). */
interface ValueProvider {
    fun getAction(): Any?
}
