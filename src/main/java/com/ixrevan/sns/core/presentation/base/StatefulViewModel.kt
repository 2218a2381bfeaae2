/*
 * Bases screens whose view state comes from a subclass's own flow. The base's buildViewStateFlow
 * wraps the context's strings in a StateRequest and returns viewStateFlow as the screen's states,
 * while handle receives the view's intents. The two error callbacks only log by default, and
 * subclasses override them to react to a dismissed or retried error.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.model.common.ErrorData
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow

/**
 * A screen model whose states are a flow of its own content ([viewStateFlow]) and that takes the
 * view's intents ([handle]) and the answers to its error dialogs.
 */
abstract class StatefulViewModel<S : StatefulViewModel.State.Content>(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /** Something the view asks for. */
    interface Intent

    /**
     * Content extends the base view model's content state, so every S is also a ViewState that
     * buildViewStateFlow can return unchanged.
     */
    interface State {
        /** The content states of a stateful screen. */
        open class Content : BaseViewModel.ViewState.Content(), State
    }

    /** What the states are asked for with: the server texts, or null. */
    class StateRequest(val strings: DynamicRepository.Strings?)

    /**
     * Called by buildViewStateFlow with each data context it gets.
     */
    abstract fun viewStateFlow(request: StateRequest): Flow<S>

    abstract fun handle(intent: Intent)

    /**
     * Flow is covariant, so a Flow<S> passes as a Flow<ViewState> without any mapping.
     */
    override fun buildViewStateFlow(context: DataContext): Flow<ViewState> = viewStateFlow(StateRequest(context.strings))

    /** The applicant dismissed the error. */
    open fun onErrorCancelled(error: ErrorData) {
        /**
         * A null error gives the logged text null, since string templates print null as is.
         */
        AppLogger.d("StatefulViewModel", "error dismissed: ${error.error?.message}")
    }

    /** The applicant asked to retry after the error. */
    open fun onHandleError(errorData: ErrorData) {
        AppLogger.d("StatefulViewModel", "error retried: ${errorData.error?.message}")
    }
}
