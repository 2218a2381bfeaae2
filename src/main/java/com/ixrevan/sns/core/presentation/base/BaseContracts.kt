/*
 * Holds the small contracts that BaseViewModel's start-state chain and the screens' event handling
 * share. None of them holds any logic of its own.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The content state of a screen that starts from [BaseViewModel.startState]. */
open class BaseViewState : BaseViewModel.ViewState.Content()

/** What [BaseViewModel.startState] starts with: the server texts, or null. */
class BaseStartParams(val strings: DynamicRepository.Strings?)

/** A user action that [BaseViewModel.handleAction] handles. */
interface BaseAction : BaseViewModel.Event

/** A one-time event for the view (take a picture, show a message). */
interface BaseEvent

/** A message of the model for the screen's camera view, shown as its hint. */
interface BaseModelEvent : BaseEvent {
    /**
     * The hint text for the camera view. As a CharSequence it may carry styled spans.
     */
    val message: CharSequence
}
