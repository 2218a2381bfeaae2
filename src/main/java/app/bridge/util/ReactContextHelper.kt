/*
 * Keeps one ContextCache per React context in the shared ContextCache.instances map and creates
 * objects reflectively through their no-argument constructor. Reflection failures become
 * IllegalArgumentException, except that a RuntimeException thrown by the constructor passes
 * through unchanged.
 */
package app.bridge.util

import app.bridge.context.ContextCache
import com.facebook.react.bridge.ReactContext
import java.lang.reflect.InvocationTargetException
import java.util.WeakHashMap

// Returns the cache bound to the given context, creating and registering it on first use.
fun forContext(context: ReactContext): ContextCache {
    val instances: WeakHashMap<ReactContext, ContextCache> = ContextCache.instances
    var cache = instances[context]
    // A missing entry is created and stored, so later calls with the same context get the same
    // instance back.
    if (cache == null) {
        cache = ContextCache(context)
        instances[context] = cache
    }
    return cache
}

fun <T> instantiate(c: Class<out T>): T {
    return try {
        // Passing no parameter types selects only a constructor with no parameters. A class
        // without one ends in the NoSuchMethodException branch.
        c.getDeclaredConstructor().newInstance()
    } catch (e: InstantiationException) {
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    } catch (e: NoSuchMethodException) {
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    } catch (e: IllegalAccessException) {
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    } catch (e: InvocationTargetException) {
        // A RuntimeException from the constructor itself is rethrown as is. Any other cause,
        // checked or an Error, is wrapped in an IllegalArgumentException.
        if (e.cause is RuntimeException) throw (e.cause) as RuntimeException
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    } catch (e: SecurityException) {
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    } catch (e: IllegalArgumentException) {
        // Even an IllegalArgumentException raised during creation is wrapped, so the message
        // always names the class.
        throw IllegalArgumentException(
            "Can't create an instance of " + c + ", requires a public no-arg constructor: " + e,
            e
        )
    }
}
