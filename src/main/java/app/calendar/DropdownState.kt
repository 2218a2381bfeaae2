/*
 * Exposes the anchored state untyped and nullable; callers must cast it.
 */
package app.calendar

/** The state of a dropdown, whose anchored state holds whether it is expanded. */
interface DropdownState {
    val anchoredState: Any?
}
