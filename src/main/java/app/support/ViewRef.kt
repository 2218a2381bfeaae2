/*
 * The view is untyped and nullable, so callers check and cast it.
 */
package app.support

/** Holds the view whose input method manager TaskDispatcher case 8 looks up. */
interface ViewRef {
    val view: Any?
}
