package core

/** The result of a use case that answers nothing but that it ran. */
object UnitResult
