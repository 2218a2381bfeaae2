package app.core.widgets

/** The same list spacing as the other version's package holds. */
typealias ItemSpacingDecoration = app.core.widget.ItemSpacingDecoration
