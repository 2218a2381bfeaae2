/*
 * Returns TimeSource.now(), the current wall-clock time in milliseconds.
 */
package util

/** The same wall clock as TimeSource, under the name FieldAssigner uses. */
object Clock {
    @JvmStatic
    fun now(): Long = TimeSource.now()
}
