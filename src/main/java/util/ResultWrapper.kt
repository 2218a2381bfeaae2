/*
 * Three small objects that forward to the app.util result helpers: wrap turns a Kotlin Result into
 * a Result2, inspect observes one, and getOrDefault returns its value or the given default.
 */
package util

import app.device.Result2
import app.util.ResultAccess
import app.util.ResultConversions
import app.util.ResultObserver

/** The names LastKnownLocationCollector uses for the app.util result helpers. */
object ResultWrapper {
    @JvmStatic
    fun wrap(result: Result<Any?>): Result2 = ResultConversions.fromKotlinResult(result)
}

object ResultHelper {
    @JvmStatic
    fun inspect(result: Result2) = ResultObserver.observe(result)
}

object WrappedResults {
    @JvmStatic
    fun getOrDefault(result: Result2, default: Any?): Any? = ResultAccess.getOrDefault(result, default)
}
