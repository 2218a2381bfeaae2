/*
 * Translates between this package's app modes and the start-up store's own mode types, so both
 * screens share one stored value.
 */
package core.app.domain

import android.content.SharedPreferences
import app.core.data.AppModeStore as StartModeStore

/**
 * The default mode of the app-mode settings screen: the mode the app opens in at start, stored
 * where the splash reads it ([app.core.data.AppModeStore]); null lets the user choose at start.
 */
class AppModeStore(preferences: SharedPreferences) {
    private val store = StartModeStore(preferences)

    /**
     * Each read builds a new mode object from the stored one.
     */
    fun getDefaultMode(): AppMode? = when (store.currentMode()) {
        is app.core.data.AppMode.ConnectionTracker -> AppMode.ConnectionTracker()
        is app.core.data.AppMode.WalletMode -> AppMode.WalletMode()
        null -> null
    }

    fun setDefaultMode(mode: AppMode?) {
        // A null mode is passed to the store as null.
        store.setChildMode(
            when (mode) {
                is AppMode.ConnectionTracker -> app.core.data.AppMode.ConnectionTracker()
                is AppMode.WalletMode -> app.core.data.AppMode.WalletMode()
                null -> null
            }
        )
    }
}
