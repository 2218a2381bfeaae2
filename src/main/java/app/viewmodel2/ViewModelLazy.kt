/*
 * Lazily gets a ViewModel of modelClass. The three producers run only on the first read of value,
 * and later reads return the cached instance. The store, factory and extras go to ComponentHolder,
 * keyed by the class's qualified name.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.dispatch4.ComponentHolder
import app.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    private val modelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras
) : Lazy<VM> {

    private var viewModel: VM? = null

    override val value: VM
        get() {
            // Copied into a local so the null check smart-casts the mutable field.
            val _viewModel = viewModel

            if (_viewModel != null) {
                return _viewModel
            }

            val store = storeProducer()
            val factory = factoryProducer()
            val extras = extrasProducer()

            val provider = ComponentHolder(store, factory, extras)

            // Local and anonymous classes have no qualified name, so no key can be built.
            val vmClass = modelClass.qualifiedName ?: throw IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels"
            )
            val vm = provider.getOrCreateViewModel(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + vmClass
            )

            this.viewModel = vm
            return vm
        }

    /**
     * Stays false if a producer or the creation throws, because the field is set only after
     * success.
     */
    override fun isInitialized(): Boolean = viewModel != null
}
