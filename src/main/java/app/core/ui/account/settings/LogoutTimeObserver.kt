/*
 * Forwards each non-empty String value to sendLogoutTime. Null, empty and non-String values are
 * ignored.
 */
package app.core.ui.account.settings

import androidx.lifecycle.Observer

/** A logout time picked in the list is sent to the server. */
class LogoutTimeObserver<T>(private val viewModel: SettingsViewModel) : Observer<T> {
    override fun onChanged(value: T) {
        if (value is String && value.isNotEmpty()) viewModel.sendLogoutTime(value)
    }
}
