/*
 * Pairs the in-memory current mode with access to the stored default mode.
 */
package core.app.domain

/** The mode the user is in now (set by the screen that hosts it), and the stored default mode. */
class AppModeState(private val modeStore: AppModeStore) {

    @JvmField
    @Volatile
    var currentActiveMode: AppMode? = null

    fun getModeStore(): AppModeStore = modeStore
}
