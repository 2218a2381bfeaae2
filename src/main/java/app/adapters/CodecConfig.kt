/*
 * Class-keyed lookup; getProvider returns an untyped, nullable value that callers must cast and
 * check.
 */
package app.adapters

/** The container that a component factory reads its dependencies from, by class. */
interface CodecConfig {
    fun <T> getProvider(type: Class<T>): Any?
}
