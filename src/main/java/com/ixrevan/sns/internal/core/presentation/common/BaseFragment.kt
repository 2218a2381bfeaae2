/*
 * Builds a tree of UI components that share one DialogContext host and follow the host's
 * lifecycle. A root component, made with the host, watches the host lifecycle and every view
 * lifecycle the host publishes. A child, made with a parent, joins the parent's children list and
 * gets events only through that parent. Each dispatch goes to children first, then logs and runs
 * the component's own hook. Delegates that cache views register in clearables and are reset on
 * view destruction, while argument delegates keep values in the host's arguments under keys
 * suffixed with the host's uniqueId.
 */
package com.ixrevan.sns.internal.core.presentation.common

import androidx.viewbinding.ViewBinding as a_2
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.common.getParcelable
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.features.data.model.common.Config
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal abstract class BaseFragment {

    /**
     * Root constructor: this component becomes the one that receives lifecycle events straight
     * from the host.
     */
    internal constructor(host: DialogContext) : this(host, null)

    /**
     * A child gets events only when its parent dispatches them, and nothing is replayed, so a
     * child made after an event has been dispatched never sees that event.
     */
    internal constructor(parent: BaseFragment) : this(parent.host, parent)

    /**
     * Property initializers run before this body, so both observers and the children list already
     * exist when they are used here.
     */
    private constructor(host: DialogContext, parent: BaseFragment?) {
        this.host = host
        if (parent == null) {
            host.lifecycle.addObserver(lifecycleObserver)
            // The view owner can be null while no view exists. Each new view lifecycle gets the
            // observer, and addObserver catches it up to the current state, so dispatchCreateView
            // runs once per view.
            host.viewLifecycleOwnerLiveData.observe(host) {
                it?.lifecycle?.addObserver(viewLifecycleObserver)
            }
        } else {
            // Children register no observers; the parent's dispatch methods reach them in list
            // order.
            parent.children.add(this)
        }
    }

    protected val host: DialogContext
    private val children = mutableListOf<BaseFragment>()

    //Root component
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = dispatchCreate()
        override fun onResume(owner: LifecycleOwner) = dispatchResume()
        // The observer removes itself after dispatching so that the host's lifecycle stops holding
        // this component.
        override fun onDestroy(owner: LifecycleOwner) {
            dispatchDestroy()
            owner.lifecycle.removeObserver(this)
        }
    }

    //ViewRoot component
    private val viewLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = dispatchCreateView()
        // Removing the observer keeps the destroyed view's lifecycle from holding this component.
        override fun onDestroy(owner: LifecycleOwner) {
            dispatchDestroyView()
            owner.lifecycle.removeObserver(this)
        }
    }

    // Clearables lists
    protected val clearables = mutableListOf<ClearableProperty>()

    /**
     * Children are created before the parent's own onCreated, so a parent's hook can rely on its
     * children being set up.
     */
    private fun dispatchCreate() {
        children.forEach { it.dispatchCreate() }
        logLifecycle("onCreate")
        onCreated()
    }

    protected open fun onCreated() {}

    /**
     * The destroy pass only logs and offers no hook for subclasses.
     */
    private fun dispatchDestroy() {
        children.forEach { it.dispatchDestroy() }
        logLifecycle("onDestroy")
    }

    private fun dispatchResume() {
        children.forEach { it.dispatchResume() }
        logLifecycle("onResume")
        onResumed()
    }

    open fun onResumed() {}

    private fun dispatchCreateView() {
        children.forEach { it.dispatchCreateView() }
        logLifecycle("onCreateView")
        onViewCreated()
    }

    open fun onViewCreated() {}

    /**
     * Clearables are reset only after onViewDestroyed, so the hook can still read cached views;
     * children run this whole pass, including their own clearing, before the parent.
     */
    private fun dispatchDestroyView() {
        children.forEach { it.dispatchDestroyView() }
        logLifecycle("onDestroyView")
        onViewDestroyed()
        clearables.forEach { it.clear() }
    }

    open fun onViewDestroyed() {}

    protected val activityResultRegistry: ActivityResultRegistry
        get() = activity.activityResultRegistry

    protected val analyticsDelegate: AnalyticsTracker
        get() = host.analyticsDelegate

    protected val context: Context
        get() = host.requireContext()

    protected val fragmentManager: FragmentManager
        get() = host.requireActivity().supportFragmentManager

    protected val activity: FragmentActivity
        get() = host.requireActivity()

    protected fun host(): DialogContext = host

    /** The host screen, under the names that the dialog components use. */
    protected val fragment: DialogContext get() = host

    protected val dialogContext: DialogContext get() = host

    protected fun analytics(): AnalyticsTracker = analyticsDelegate

    protected fun context(): Context = context

    protected val context2: Context get() = context

    /**
     * The cast changes only the static type, so a view of another class fails where the property
     * is read, not here.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> bindView(viewId: Int): ReadOnlyProperty<BaseFragment, V?> =
        viewById(viewId) as ReadOnlyProperty<BaseFragment, V?>

    protected abstract val logTag: String

    protected val hostLogTag: String
        get() = host.logTag

    /**
     * With logTag "TransparentStatusBar", an onCreate event logs "TransparentStatusBar onCreate"
     * under the host's tag.
     */
    protected fun logLifecycle(message: String) {
        AppLogger.d(hostLogTag, "$logTag $message")
    }

    /**
     * Each call makes a new delegate and adds it to clearables, so call it once per property.
     * rootView is read lazily at the first access, not at registration.
     */
    protected fun viewById(viewId: Int): ReadOnlyProperty<BaseFragment, View?> =
        ViewByIdProperty(viewId) { rootView }.also { clearables.add(it) }

    protected val rootView: View? get() = host.view

    /**
     * Coroutines started here follow the view lifecycle and are cancelled when the view is
     * destroyed.
     */
    protected val lifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

    protected val viewLifecycleOwner: LifecycleOwner get() = host.viewLifecycleOwner

    /**
     * States arrive only while the view lifecycle is active, and null values are skipped.
     */
    protected fun <T : StateHolder.BaseState> observeState(stateObservable: StateHolder<T>, observer: (T) -> Unit) {
        stateObservable.state.observe(viewLifecycleOwner) { it?.let(observer) }
    }

    protected fun logError(message: String, error: Throwable) {
        AppLogger.logger.e(hostLogTag, "$logTag $message", error)
    }

    /**
     * The isActive check skips block if the job was cancelled while the strings were being
     * fetched.
     */
    protected fun launchCollectState(block: (DynamicRepository.DynamicStrings) -> Unit): Job {
        return lifecycleScope.launch {
            val strings = viewModel.getStrings()
            if (!isActive) return@launch
            block(strings)
        }
    }

    /**
     * A null config ends the coroutine without calling block.
     */
    protected fun launchCollectConfig(block: (Config) -> Unit): Job {
        return lifecycleScope.launch {
            val config = viewModel.getConfig() ?: return@launch
            if (!isActive) return@launch
            block(config)
        }
    }

    /**
     * The registry ties this registration to the view lifecycle: it must be made before that
     * lifecycle reaches STARTED and is dropped when the view is destroyed.
     */
    protected fun <I, O> registerForResult(
        key: String,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> {
        return activityResultRegistry.register(
            uniqueKey(key),
            viewLifecycleOwner,
            contract,
            callback
        )
    }

    /**
     * For key "photo" and a host uniqueId of 42, the key is "photo_42", so components of different
     * hosts don't collide.
     */
    private fun uniqueKey(key: String) = "${key}_${host.uniqueId}"

    private val viewModel: BaseViewModel
        get() = host.viewModel

    protected fun booleanArgument(
        key: String,
        defaultValue: Boolean
    ) = BooleanArgument(key, defaultValue)

    protected interface ClearableProperty {
        fun clear()
    }

    protected class ViewByIdProperty(
        @IdRes private val viewId: Int,
        private val viewProvider: () -> View?
    ) : ReadOnlyProperty<BaseFragment, View?>, ClearableProperty {

        private var cachedView: View? = null

        override fun getValue(thisRef: BaseFragment, property: KProperty<*>): View? {
            // Only a found view is cached; a miss returns null and is looked up again on the next
            // read.
            cachedView?.let { return it }
            val provider = viewProvider() ?: return null
            return provider.findViewById<View?>(viewId)?.apply { cachedView = this }
        }

        override fun clear() {
            cachedView = null
        }
    }

    protected class LazyViewBinding(
        private val viewFactory: (View) -> a_2?,
        private val viewProvider: () -> View?
    ) : ReadOnlyProperty<BaseFragment, a_2?>, ClearableProperty {

        private var cachedView: a_2? = null

        override fun getValue(thisRef: BaseFragment, property: KProperty<*>): a_2? {
            // A null root view or a null binding is not cached, so later reads try again.
            return cachedView ?: viewProvider()?.let(viewFactory)?.also { cachedView = it }
        }

        override fun clear() {
            cachedView = null
        }
    }

    protected class ParcelableArgument(
        private val key: String,
        private val parcelableClass: Class<*>
    ) {

        operator fun getValue(thisRef: BaseFragment, property: KProperty<*>): Parcelable? {
            // Returns null when the host has no arguments.
            return thisRef.host.arguments?.getParcelable(thisRef.uniqueKey(key), parcelableClass, thisRef.context)
        }

        operator fun setValue(thisRef: BaseFragment, property: KProperty<*>, value: Parcelable?) {
            val uniqueKey = thisRef.uniqueKey(key)
            val arguments = thisRef.host.arguments
            // A null value removes the key instead of storing null.
            if (null == value) arguments?.remove(uniqueKey) else arguments?.putParcelable(uniqueKey, value)
        }
    }

    protected class BooleanArgument(
        private val key: String,
        private val defaultValue: Boolean
    ) {

        operator fun getValue(thisRef: BaseFragment, property: KProperty<*>): Boolean {
            // Falls back to defaultValue when there is no arguments bundle or no value under the
            // key.
            return thisRef.host.arguments?.getBoolean(thisRef.uniqueKey(key), defaultValue) ?: defaultValue
        }

        operator fun setValue(thisRef: BaseFragment, property: KProperty<*>, value: Boolean) {
            // Without an arguments bundle the value is not stored, and later reads give
            // defaultValue.
            val uniqueKey = thisRef.uniqueKey(key)
            thisRef.host.arguments?.putBoolean(uniqueKey, value)
        }
    }
}
