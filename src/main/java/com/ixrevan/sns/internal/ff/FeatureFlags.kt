/*
 * Holds the set of enabled flag names and small handles that check that set.
 */
package com.ixrevan.sns.internal.ff

/** Switches of the SDK's optional behaviour; all off unless the host turns them on by name. */
object FeatureFlags {
    /** The names of the flags that are on. */
    val enabled: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    class Flag(private val name: String) {
        // Checked on every call, so a name added to enabled later takes effect at once.
        fun isEnabled(): Boolean = name in enabled
    }

    /** Show the liveness camera's settings before the check. */
    fun showLivenessSettings() = Flag("liveness_show_settings")

    /** Show the liveness screen first and start the camera session only on the applicant's tap. */
    fun deferLivenessStart() = Flag("liveness_defer_start")

    /** Camera screens draw behind the hidden system bars. */
    val cameraFullScreen: Flag get() = Flag("camera_full_screen")
}
