package app.core.widget.filter

/** Lets through only a decimal number with at most [decimals] digits after the point. */
class DecimalInputFilter(decimals: Int) : app.core.uikit.widget.DecimalInputFilter(decimals)
