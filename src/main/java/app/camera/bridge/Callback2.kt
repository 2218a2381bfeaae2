/*
 * A fun interface, so any lambda taking no arguments can implement it.
 */
package app.camera.bridge

/** A callback without arguments, run by TaskDispatcher case 23. */
fun interface Callback2 {
    fun invoke()
}
