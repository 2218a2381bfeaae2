/*
 * Base for document set screens whose states need both the config and the texts. When the view
 * first reads viewState, the final override refetches both and hands them to the subclass's own
 * buildViewStateFlow. View events go straight through sendEvent to the subclass's handleEvent.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The model of a document set's screen whose states are built from the SDK config and the texts
 * ([State]) and which takes the view's events through [sendEvent].
 */
abstract class BaseDocumentViewModel<S : BaseDocumentViewModel.ScreenState.Content>(
    commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /** An event of the view ([ViewModelActions.Action]s are ones). */
    interface ViewEvent

    /**
     * Works only as a namespace for the Content type that S must extend.
     */
    object ScreenState {
        open class Content : BaseViewModel.ViewState.Content()
    }

    /** The config and the texts; each null when it could not be had. */
    class State(val config: DynamicRepository.Config?, val strings: DynamicRepository.DynamicStrings?)

    /** The document set that the screen's errors are filed under. */
    abstract val documentType: String

    /**
     * Called once per state flow, with whatever fetchOptions returned, including nulls.
     */
    protected abstract fun buildViewStateFlow(state: State): Flow<S>

    /**
     * Every event reaches this method synchronously, on the caller's thread.
     */
    protected abstract fun handleEvent(event: ViewEvent)

    /**
     * The only entry point for view events. It returns whatever handleEvent returns and adds no
     * queueing.
     */
    fun sendEvent(event: ViewEvent) = handleEvent(event)

    /** The config and the texts as the server has them now. */
    suspend fun fetchOptions(): State = State(
        runCatching { dynamicRepository.getConfig(force = true) }.getOrNull(),
        runCatching { getStrings() }.getOrNull(),
    )

    /**
     * Final, so subclasses cannot bypass the fetch. The texts passed in through the context are
     * ignored and fetched again, and the config is read with force = true. Nothing is fetched
     * until the flow is collected.
     */
    final override fun buildViewStateFlow(context: DataContext): Flow<ViewState> = flow { emitAll(buildViewStateFlow(fetchOptions())) }
}
