package app.device

/**
 * Outcome of one step of the SDK: either a Success holding its value or a Failure holding the
 * error. Java and Kotlin callers tell them apart with instanceof / is.
 */
abstract class Result2
