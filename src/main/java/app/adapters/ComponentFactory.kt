/*
 * Contract for building a component: createComponent takes the CodecConfig and must return a
 * non-null value.
 */
package app.adapters

/** Builds a component from the dependencies that the container holds. */
interface ComponentFactory {
    fun createComponent(container: CodecConfig): Any
}
