/*
 * Keeps whether the exit confirmation is visible as a Boolean under one SavedStateHandle key and
 * exposes it as a StateFlow of StateShowing or StateIdle. show sets the flag, while confirm and
 * cancel clear it and then run the matching callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.presentation.common.PermissionContract
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class MrtdExitConfirmationViewModel(
    scope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : PermissionContract {

    sealed interface State : PermissionContract.BaseState
    data object StateIdle : State
    data object StateShowing : State

    private companion object {
        private const val STATE_IS_SHOWING_EXIT_CONFIRMATION = "STATE_IS_SHOWING_EXIT_CONFIRMATION"
    }

    /**
     * The property's default JVM setter would be setShowing(boolean), the same signature as the
     * public setShowing function, so the setter is renamed.
     */
    @set:JvmName("putShowing")
    private var isShowing by SavedStateDelegate(savedStateHandle, STATE_IS_SHOWING_EXIT_CONFIRMATION, false)

    /**
     * Reads the same key the delegate uses, so writes through isShowing reach this flow. Eagerly
     * starts collecting in scope at once, and StateIdle is the value until the first mapping
     * arrives.
     */
    override val state: StateFlow<State> = savedStateHandle.getStateFlow(STATE_IS_SHOWING_EXIT_CONFIRMATION, false)
        .map { isShowing -> if (isShowing) StateShowing else StateIdle }
        .stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, StateIdle)

    fun setShowing(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    /**
     * The flag is cleared before the callback, so the state is already idle when onCancel runs.
     */
    fun cancel() {
        setShowing(false)
        onCancel()
    }

    fun confirm() {
        setShowing(false)
        onConfirm()
    }

    fun show() {
        setShowing(true)
    }
}
