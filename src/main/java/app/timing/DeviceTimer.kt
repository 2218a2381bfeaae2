package app.timing

/** Marks the moment a collection started, on the monotonic clock. */
class DeviceTimer(@JvmField val startedAtNanos: Long = System.nanoTime())
