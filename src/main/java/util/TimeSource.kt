/*
 * Reads System.currentTimeMillis, so the value follows any change to the device clock.
 */
package util

/** Wall-clock time in milliseconds since the epoch, as the SDK stamps its records. */
object TimeSource {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
