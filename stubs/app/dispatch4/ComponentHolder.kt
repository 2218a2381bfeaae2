// Stand-in for app.dispatch4.ComponentHolder as ViewModelLazy uses it: AndroidX lifecycle's
// internal ViewModelProviderImpl (a store, a factory and the creation extras), merged in the
// shrunk app with other classes. It gets or creates the view model through lifecycle's own
// ViewModelProvider, which keeps it in the store under the key. The extras are the app's own copy
// of CreationExtras, whose keys no AndroidX factory reads, so they are not passed on.
package app.dispatch4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ComponentHolder(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    @Suppress("unused") private val extras: CreationExtras,
) {
    /**
     * AndroidX passes the extras to the factory; here lifecycle's provider gets empty ones.
     */
    fun <T : ViewModel> getOrCreateViewModel(modelClass: KClass<T>, key: String): T =
        ViewModelProvider(store, factory)[key, modelClass.java]
}
