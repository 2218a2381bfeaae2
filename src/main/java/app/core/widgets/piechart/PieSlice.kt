/*
 * A slice's input values plus layout results that stay null until something computes them.
 */
package app.core.widgets.piechart

/** One slice of the pie: its value, colour and title; its angle, arc and whole percentage once laid out. */
class PieSlice(val value: Float, val color: Int, val title: String) {
    var sweepAngle: Float? = null
    var arc: SliceRange? = null
    /**
     * Stays null until layout; the default label shows 0% in the meantime.
     */
    var percentage: Int? = null
}
