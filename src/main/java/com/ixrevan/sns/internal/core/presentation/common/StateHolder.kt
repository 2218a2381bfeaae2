/*
 * A generic contract that exposes a StateFlow of a marker BaseState, which may be null.
 */
package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.flow.StateFlow

/** Something that a screen's component observes ([BaseFragment.observeState]): its current state. */
interface StateHolder<T : StateHolder.BaseState> {
    /** The states that components render. */
    interface BaseState

    val state: StateFlow<T?>
}
