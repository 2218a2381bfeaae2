package app.core.widgets.piechart

/** Where a slice lies on the circle, in degrees from the top. */
class SliceRange(val start: Float, val end: Float)
