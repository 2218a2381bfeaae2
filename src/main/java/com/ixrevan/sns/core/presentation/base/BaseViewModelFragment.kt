/*
 * Adds two hooks to the binding screen: a veto over closing, checked before the model is told to
 * finish, and an optional key handler. Subclasses supply their binding through createBinding.
 */
package com.ixrevan.sns.core.presentation.base

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.internal.core.common.FinishReason

/**
 * A binding screen ([createBinding]) that may hold back its close ([onFinishCalled]) and take the
 * activity's keys ([onKeyDown]).
 */
abstract class BaseViewModelFragment<B : ViewBinding, S : BaseViewModel.ViewState.Content, VM : BaseViewModel> :
    BaseBindingFragment<B, S, VM>() {

    /**
     * Called from onCreateView each time the view is created.
     */
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Final, so every subclass builds its view only through createBinding.
     */
    final override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B = createBinding(inflater, container)

    /** Whether the screen may close now; false keeps it open (it handled the close itself). */
    protected open fun onFinishCalled(finishReason: FinishReason): Boolean = true

    /** Closes the screen, unless [onFinishCalled] holds it back. */
    fun finish(finishReason: FinishReason) {
        // Only closes made through this method are checked. A direct call to viewModel.finish
        // skips the veto.
        if (onFinishCalled(finishReason)) viewModel.finish(finishReason)
    }

    /** A key of the activity: true when the screen used it, null to leave it to the activity. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? = null
}
