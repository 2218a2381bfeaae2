/*
 * Drives an exit survey screen. loadState turns the use case's option keys into one multi-choice
 * form item, labelled from params.strings, and returns the continue-state flow for the screen to
 * observe. Checkbox changes update selectedOptions through onItemValueChanged, and
 * formValueProvider reads that same set to show which boxes are ticked. Continue shows a thank-you
 * Success state and then closes after a delay, while skip closes at once.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.form.FormValueProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateDelegate
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ExitSurveyUseCase
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class ExitSurveyViewModel(
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val surveyRepository: ExitSurveyUseCase,
) : BaseViewModel(commonRepository, dynamicRepository), FormViewModel {

    companion object {
        private const val KEY_OPTIONS = "KEY_OPTIONS"
    }

    /**
     * Starts as an empty form on page 0, and loadState replaces it with the single survey item.
     */
    private val _surveyState =
        MutableStateFlow(FormViewModel.FormState(0, emptyList(), null, FormViewModel.ValidationState()))
    /**
     * Stays Loading until loadState moves it to Showing, and continue later moves it to Success.
     */
    private val _continueState =
        MutableStateFlow<ExitSurveyState>(
            ExitSurveyState.Loading
        )

    override val surveyState: StateFlow<FormViewModel.FormState>
        get() = _surveyState

    /**
     * Backed by savedStateHandle under KEY_OPTIONS, and its default is an empty LinkedHashSet, so
     * a fresh survey starts with nothing selected.
     */
    private val selectedOptions: MutableSet<String> by SavedStateDelegate(
        savedStateHandle,
        KEY_OPTIONS,
        LinkedHashSet<String>(),
    )

    override val formValueProvider: FormValueProvider = object : FormValueProvider {
        // fieldId is ignored and value is the option key. The result is "true" or "false", the
        // same text onItemValueChanged parses back with toBoolean.
        override fun getValue(fieldId: String, value: String): String =
            selectedOptions.contains(value).toString()
    }

    private var job: Job? = null

    override fun loadState(params: BaseViewModel.Params): Flow<BaseViewModel.ViewState.Content> {
        val options = surveyRepository.getOptions()
        // With no options the error is logged and reported through throwError, and the empty flow
        // means no content state is emitted.
        if (options.isEmpty()) {
            val message = "Exit Survey is enabled but doesn't have any options."
            val exception = IllegalArgumentException(message)
            AppLogger.e(logTag(this), message, exception)
            throwError(exception, "TYPE_UNKNOWN")
            return emptyFlow()
        }
        AppLogger.v("ExitSurvey", "Loaded options: ${options.joinToString()}")
        _surveyState.update {
            FormViewModel.FormState(
                page = 0,
                formItems = listOf(
                    surveyRepository.createFormItem(
                        title = params.strings?.get("sns_exit_survey_title"),
                        options = options.mapNotNull { key ->
                            params.strings?.get("sns_exit_survey_option_$key")?.let { key to it }
                        }
                    )
                ),
                category = null,
                form = FormViewModel.ValidationState()
            )
        }
        _continueState.update {
            AppLogger.v("ExitSurvey", "Initial state, selected options: ${selectedOptions.joinToString()}")
            ExitSurveyState.Showing(
                continueText = params.strings?.get("sns_exit_survey_action_continue"),
                skipText = params.strings?.get("sns_exit_survey_action_skip"),
                buttonEnabled = selectedOptions.isNotEmpty(),
            )
        }
        return _continueState
    }

    override fun onAction(action: BaseViewModel.Action) {
        // The cast assumes every action here is an ExitSurveyAction, so any other Action type
        // throws ClassCastException.
        when (action as ExitSurveyAction) {
            ExitSurveyAction.ContinueAction -> onContinueClicked()
            ExitSurveyAction.SkipAction -> onSkipClicked()
        }
    }

    fun onContinueClicked() {
        AppLogger.v("ExitSurvey", "Clicked continue, selected options: ${selectedOptions.joinToString()}")
        // Cancelling the earlier job keeps repeated taps from queuing more than one delayed
        // finish.
        job?.cancel()
        job = viewModelScope.launch {
            _continueState.update {
                ExitSurveyState.Success(
                    successText = getString("sns_exit_survey_thanks"),
                    selectedOptions = selectedOptions,
                )
            }
            // The 2000 ms delay leaves the thank-you text on screen before closing.
            finish(FinishReason.Closed(), delay = TimeUnit.SECONDS.toMillis(2))
        }
    }

    fun onSkipClicked() {
        AppLogger.v("ExitSurvey", "Clicked skip…")
        finish(FinishReason.Closed())
    }

    override fun onItemValueChanged(item: FormItem, value: String?) {
        // Items with no field id or no value are ignored, and any value other than "true" (case
        // ignored) counts as unticked.
        val optionKey = item.field.id ?: return
        val value = value?.toBoolean() ?: return
        if (value) {
            selectedOptions.add(optionKey)
        } else {
            selectedOptions.remove(optionKey)
        }
        // The selection changes in every state, but the button flag is only recomputed while
        // Showing. Ticking one option and then unticking it moves buttonEnabled from true to
        // false.
        val newState = (_continueState.value as? ExitSurveyState.Showing)?.copy(buttonEnabled = selectedOptions.isNotEmpty()) ?: return
        AppLogger.v("ExitSurvey", "Updated selected options: ${selectedOptions.joinToString()}")
        _continueState.update { newState }
    }

    sealed interface ExitSurveyAction : BaseViewModel.Action {
        object ContinueAction : ExitSurveyAction
        object SkipAction : ExitSurveyAction
    }

    /**
     * Loading precedes loadState, Showing holds the button labels and enabled flag, and Success
     * holds the thank-you text and the chosen option keys.
     */
    sealed class ExitSurveyState : BaseViewModel.ViewState.Content() {
        object Loading : ExitSurveyState()

        data class Success(
            val successText: String?,
            val selectedOptions: Set<String>,
        ) : ExitSurveyState()

        data class Showing(
            val continueText: String?,
            val skipText: String?,
            val buttonEnabled: Boolean,
        ) : ExitSurveyState()
    }
}
