package app.util

import app.device.Failure
import app.device.Result2
import app.device.Success

/** Reads the value out of a Result2, with a fallback for a Failure. */
object ResultAccess {
    @JvmStatic
    fun getOrDefault(result: Result2, default: Any?): Any? = when (result) {
        is Success -> result.value
        else -> default
    }

    @JvmStatic
    fun getOrNull(result: Result2): Any? = getOrDefault(result, null)
}

/** Turns Kotlin's own Result into the SDK's Result2. */
object ResultConversions {
    @JvmStatic
    fun fromKotlinResult(result: Result<Any?>): Result2 =
        result.fold({ Success(it) }, { Failure(it) })
}

/** Runs a block and keeps a thrown exception as a Failure instead of letting it escape. */
object FingerprintRunner {
    @JvmStatic
    fun runCatching(block: () -> Any?): Result2 =
        try {
            Success(block())
        } catch (e: Exception) {
            Failure(e)
        }
}
