/*
 * Narrows StateHolder to this contract's BaseState, whose nullable state flow a screen collects in
 * order to render the part.
 */
package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.flow.StateFlow

/** A part of a screen that shows its own state (a dialog, a reader) and that the screen renders. */
interface PermissionContract : StateHolder<PermissionContract.BaseState> {
    /** The states of such parts. */
    interface BaseState : StateHolder.BaseState

    override val state: StateFlow<BaseState?>
}
