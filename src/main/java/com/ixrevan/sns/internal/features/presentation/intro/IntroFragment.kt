package com.ixrevan.sns.internal.features.presentation.intro

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment

/** The intro screen of the flow. */
internal class IntroFragment : BaseStepFragment<IntroViewModel>() {

    override val viewModel: IntroViewModel by viewModels {
        viewModelFactory {
            initializer { IntroViewModel(serviceLocator.commonRepository, serviceLocator.dynamicRepository, serviceLocator.textMarkupParser) }
        }
    }

    override val idDocSetType: String get() = "INTRO"

    override fun render(state: BaseViewModel.ViewState.Content) {
        val intro = state as? IntroViewModel.ViewState ?: return
        addText(intro.title, "title")
        addText(intro.text, "text")
        addButton(intro.startText, "start") { viewModel.onViewEvent(IntroViewModel.ViewEvent.OnStart) }
        addButton("×", "close") { viewModel.onViewEvent(IntroViewModel.ViewEvent.OnClose) }
    }
}
