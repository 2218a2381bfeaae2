package util

/** Time stamps of the messaging events. */
object MessageFormatter {
    /** Now, in milliseconds since the epoch. */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()
}
