/*
 * Forwards to EmulatorCheck through a static method that Java callers reach directly.
 */
package app.core

import com.galtedex.whitebitu.utils.security.EmulatorCheck

/** Whether the app runs on an emulator, under the older main screen's name. */
object EmulatorDetector {
    @JvmStatic
    fun isEmulator(): Boolean = EmulatorCheck.isEmulator()
}
