/*
 * Reads the server strings once and turns them into the map that the intro builder binds.
 * onViewEvent maps start to finishWithResult with an empty bundle, and close to finish with
 * Closed. Every other event goes to the base class.
 */
package com.ixrevan.sns.internal.features.presentation.intro

import android.os.Bundle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The flow's first screen: the server's welcome texts, start or close. */
internal class IntroViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val textMarkupParser: TextMarkupParser,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /** The intro's content as the intro builder binds it: "title", "subtitle", "actionTitle", "disclaimer". */
    data class ViewState(val content: Map<String, Any?>) : BaseViewModel.ViewState.Content()

    sealed class ViewEvent : BaseViewModel.Event {
        data object OnStart : ViewEvent()
        data object OnClose : ViewEvent()
    }

    /**
     * Every value is null when no strings were loaded; actionTitle passes through textMarkupParser
     * and is turned into a String with toString().
     */
    override fun loadState(params: Params): Flow<BaseViewModel.ViewState.Content> {
        val strings = params.strings
        return flowOf(
            ViewState(
                mapOf(
                    "title" to strings?.get("sns_intro_title"),
                    "subtitle" to strings?.get("sns_intro_text"),
                    "actionTitle" to strings?.get("sns_intro_action_start")?.let { textMarkupParser.parse(it).toString() },
                    "disclaimer" to strings?.get("sns_intro_disclaimer"),
                ),
            ),
        )
    }

    override fun onViewEvent(event: Event) {
        when (event) {
            // The result bundle is empty, so it carries no data.
            ViewEvent.OnStart -> finishWithResult(Bundle())
            ViewEvent.OnClose -> finish(FinishReason.Closed())
            else -> super.onViewEvent(event)
        }
    }
}
