/*
 * Base for screens built on a view binding. The binding lives between onCreateView and
 * onDestroyView. While the view is at least STARTED, three collectors run: content states go to
 * handleState, one-time events to handleEvent, and the model's finish goes to the hosting
 * SNSAppActivity.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.core.presentation.SNSAppActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * A screen whose views come from a binding ([inflateBinding]); it hands each content state of its
 * model to [handleState] and the model's end to the hosting flow.
 */
abstract class BaseBindingFragment<B : ViewBinding, S : BaseViewModel.ViewState.Content, VM : BaseViewModel> : DialogContext() {

    /**
     * Subclasses supply the concrete model. Its flows are collected only after the view exists.
     */
    abstract override val viewModel: VM

    /**
     * The runtime class's simple name, so each subclass gets its own tag.
     */
    override val logTag: String get() = javaClass.simpleName

    /**
     * Cleared in onDestroyView, so the fragment holds no views after its view is destroyed.
     */
    private var _binding: B? = null

    /** The binding while the view exists. */
    val binding: B? get() = _binding

    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * The binding is stored before its root is returned, so onViewCreated can already read it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels all three collectors on stop and restarts them on start. The
        // StateFlows (viewState and finish) then replay their latest values, but events missed
        // while stopped are not replayed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Loading is skipped because it is not Content. The same savedInstanceState
                    // from onViewCreated is passed along with every state, not only with the first
                    // one.
                    viewModel.viewState.collect { state ->
                        @Suppress("UNCHECKED_CAST")
                        (state as? BaseViewModel.ViewState.Content)?.let { handleState(it as S, savedInstanceState) }
                    }
                }
                // Runs on its own coroutine, so a slow state handler does not hold up events.
                launch { viewModel.events.collect { handleEvent(it) } }
                launch {
                    // The null start value is filtered out. A non-null finish is passed to the
                    // flow only when the host activity is an SNSAppActivity.
                    viewModel.finish.filterNotNull().collect {
                        (activity as? SNSAppActivity)?.onStepFinished(this@BaseBindingFragment, it)
                    }
                }
            }
        }
    }

    /** Shows a content state of the model. */
    protected open fun handleState(state: S, savedInstanceState: Bundle?) {}

    /** A one-time event of the model; the screen's own ones go to the overload. */
    protected open fun handleEvent(event: BaseEvent) {
        // Only model events reach the overload below. Messages and camera hints need this method
        // itself overridden to be shown.
        if (event is BaseViewModel.ViewModelEvent) handleEvent(event)
    }

    /**
     * Does nothing by default. Screens override it to react to their own model events.
     */
    protected open fun handleEvent(event: BaseViewModel.ViewModelEvent) {}

    /**
     * The binding is dropped after super.onDestroyView, so it stays readable for the whole of
     * super's teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
