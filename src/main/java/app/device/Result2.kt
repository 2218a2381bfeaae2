package app.device

/**
 * Outcome of one step of the SDK: either a Success holding its value or a Failure holding the
 * error, and nothing else (a `when` over the two needs no other branch). Java and Kotlin callers
 * tell them apart with instanceof / is.
 */
sealed class Result2
