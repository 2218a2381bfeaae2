package auth

/**
 * The memory and storage sources: the ActivityManager (value) and the StatFs of the system
 * partition. Either may be null when its lookup failed.
 */
class ActiveAuthenticationResult(@JvmField val value: Any?, @JvmField val statFs: Any?)
