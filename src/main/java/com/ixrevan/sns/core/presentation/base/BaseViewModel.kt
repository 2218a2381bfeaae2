/*
 * The base of every SDK screen model. State building starts lazily on the first read of viewState:
 * the texts are loaded once and passed through a chain of overridable builders. The screen reports
 * its end through a single StateFlow, which the host activity reads. Errors go to a separate flow
 * that does not end the screen. One-time events travel through a buffered SharedFlow.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.base.toLog1
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * The base of the SDK's screen models. A screen builds its states from the server texts
 * ([buildViewStateFlow]), takes the view's events ([onViewEvent]) and ends with a result bundle or
 * an error that the host step reads from [finish] and [error].
 */
abstract class BaseViewModel(
    private val baseCommonRepository: CommonRepository,
    private val baseDynamicRepository: DynamicRepository,
) : ViewModel() {

    /** An event that the view sends. */
    interface Event

    /** A button's action, handled by [onAction]. */
    interface Action : Event

    /** A one-time event of the model for its screen. */
    interface ViewModelEvent : BaseEvent

    /** A message for the applicant (shown as a toast). */
    data class MessageEvent(val message: CharSequence) : BaseEvent

    /** What [loadState] builds with: the server texts, or null. */
    class Params(val strings: DynamicRepository.Strings?)

    /**
     * Only Content and its subclasses, Base and Empty, reach BaseBindingFragment.handleState.
     * Loading is only the initial value.
     */
    open class ViewState {
        /** Before the first content. */
        object Loading : ViewState()

        /** A screen's content; each screen has its own. */
        open class Content : ViewState()

        /** The content of a screen that picks and sends files. */
        open class Base : Content()

        /** Nothing to show yet (the texts are not there). */
        object Empty : Content()
    }

    /** What the states are built with: the server texts, or null when they could not load. */
    class DataContext(val strings: DynamicRepository.Strings?)

    /** How the screen ended: with its result data, or an error of the given document set. */
    sealed class Finish {
        /**
         * The data is whatever bundle the screen built. SNSAppActivity reads it differently for
         * each kind of step.
         */
        data class Result(val data: Bundle) : Finish()
        /**
         * A Completed reason moves the flow on; any other reason closes it.
         */
        data class Closed(val reason: FinishReason) : Finish()
        /**
         * The activity turns this captured file into a preview of that single path.
         */
        data class File(val file: CapturedFile) : Finish()
        /**
         * Equality uses the throwable's own equality, which for most exceptions is identity.
         */
        data class Error(val error: Throwable, val idDocSetType: String) : Finish()
    }

    /**
     * Null until the screen ends. A StateFlow skips values equal to the current one, and it
     * redelivers the last value to every new collector.
     */
    private val finishState = MutableStateFlow<Finish?>(null)
    /**
     * Kept separate from finishState, so throwError never ends the screen.
     */
    private val errorState = MutableStateFlow<Finish.Error?>(null)

    val finish: StateFlow<Finish?> = finishState.asStateFlow()

    private val progressState = MutableStateFlow(false)
    /**
     * Events emitted when nobody is collecting are lost. If 16 events are still waiting for a slow
     * collector, tryEmit fails and the next event is dropped.
     */
    private val eventFlow = MutableSharedFlow<BaseEvent>(extraBufferCapacity = 16)

    /** Whether the screen shows its progress indicator. */
    val progress: StateFlow<Boolean> = progressState.asStateFlow()

    /** One-time events for the view. */
    val events: SharedFlow<BaseEvent> = eventFlow.asSharedFlow()

    /** The last error reported; the screen stays open and the host shows it. */
    val error: StateFlow<Finish.Error?> = errorState.asStateFlow()

    /** The screen's states; building starts when the view first reads them. */
    val viewState: StateFlow<ViewState> by lazy {
        // A failure to load the texts is logged, and the states are then built with null texts.
        flow {
            val strings = runCatching { getStrings() }
                .onFailure { AppLogger.e("BaseViewModel", "Strings not loaded", it) }
                .getOrNull()
            // Whatever the builder flow emits becomes a state. If it emits nothing, the state
            // stays Loading.
            emitAll(buildViewStateFlow(DataContext(strings)))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)
    }

    /** The screen's states; by default the content that [loadState] gives. */
    protected open fun buildViewStateFlow(context: DataContext): Flow<ViewState> = loadState(Params(context.strings))

    /**
     * The default chain is buildViewStateFlow, then loadState, then startState, then an empty
     * flow. A model that overrides none of them therefore stays in Loading forever.
     */
    protected open fun loadState(params: Params): Flow<ViewState.Content> = startState(BaseStartParams(params.strings))

    /**
     * Overriding this is the narrowest way in. It receives only the texts.
     */
    protected open fun startState(params: BaseStartParams): Flow<BaseViewState> = emptyFlow()

    /** An event of the view; actions go to [onAction] or [handleAction]. */
    open fun onViewEvent(event: Event) {
        // An event that is both an Action and a BaseAction goes only to onAction, because that
        // branch is checked first. Any other event is ignored.
        when (event) {
            is Action -> onAction(event)
            is BaseAction -> handleAction(event)
        }
    }

    /**
     * Does nothing by default.
     */
    open fun onAction(action: Action) {}

    /**
     * Does nothing by default.
     */
    open fun handleAction(action: BaseAction) {}

    /**
     * Does not suspend, so it can be called from any thread or callback. Its result is ignored, so
     * a dropped event goes unnoticed.
     */
    fun fireEvent(event: BaseEvent) {
        eventFlow.tryEmit(event)
    }

    /**
     * A StateFlow, so showing it twice emits only once.
     */
    fun showProgress(show: Boolean) {
        progressState.value = show
    }

    /** Ends the screen with the file that it captured. */
    fun finish(file: CapturedFile) {
        // A new File wrapper is created on every call. Two calls with equal captured files are
        // therefore deduplicated only if CapturedFile defines equality.
        finishState.value = Finish.File(file)
    }

    /**
     * Unlike the two methods below, this one lets the repository's exception propagate.
     */
    suspend fun getStrings(): DynamicRepository.DynamicStrings = baseDynamicRepository.getStrings()

    /** The applicant's config, or null when it can't be had. */
    suspend fun getConfig(): DynamicRepository.Config? = runCatching { baseDynamicRepository.getConfig() }.getOrNull()

    /** The text under [key]; empty when missing or when the texts can't be had. */
    suspend fun getString(key: String): String =
        runCatching { getStrings()[key] }.getOrNull().orEmpty()

    /**
     * Logs the error first, then publishes it. The screen stays open, and finish is not touched.
     */
    fun throwError(error: Throwable, idDocSetType: String) {
        baseCommonRepository.toLog1(error)
        errorState.value = Finish.Error(error, idDocSetType)
    }

    /**
     * Replaces any earlier finish value. The activity's guard ignores the replay once the step has
     * been replaced.
     */
    fun finishWithResult(data: Bundle) {
        finishState.value = Finish.Result(data)
    }

    /** Closes the screen, after [delay] ms when given (the screen shows its last state until then). */
    fun finish(reason: FinishReason, delay: Long = 0) {
        // A delay of zero or less closes the screen at once. For example, finish(reason, 1500)
        // publishes Closed 1.5 seconds later, and is cancelled if the model is cleared first.
        if (delay <= 0) {
            finishState.value = Finish.Closed(reason)
            return
        }
        viewModelScope.launch {
            kotlinx.coroutines.delay(delay)
            // Another finish call made during the delay is overwritten when this one fires.
            finishState.value = Finish.Closed(reason)
        }
    }
}
