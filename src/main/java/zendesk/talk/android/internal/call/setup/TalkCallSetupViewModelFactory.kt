/*
 * Returns whatever ViewModel the injected Provider yields, ignoring modelClass; the unchecked cast
 * is erased, so the type check happens at the caller.
 */
package zendesk.talk.android.internal.call.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class TalkCallSetupViewModelFactory(private val provider: Provider<out ViewModel>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.get() as T
    }
}
