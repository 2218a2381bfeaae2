/*
 * Builds every requested ViewModel by taking an instance from the injected provider and casting it
 * to the requested type.
 */
package zendesk.talk.android.internal.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class TalkCallViewModelFactory(
    private val provider: Provider<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get() as T
}
