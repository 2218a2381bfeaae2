/*
 * Builds its model from the service locator. render adds a container, a start button and a
 * disclaimer text view, each with a fixed resource id, plus a close button. After that,
 * IntroViewBuilder binds the state's content map into the screen. bindContent runs last, once the
 * views carrying those ids are already in content.
 */
package com.ixrevan.sns.internal.features.presentation.intro

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.intro.IntroViewBuilder
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment

/** The intro screen of the flow: its content bound by [IntroViewBuilder], start and close. */
internal class IntroFragment : BaseStepFragment<IntroViewModel>() {

    override val viewModel: IntroViewModel by viewModels {
        viewModelFactory {
            initializer { IntroViewModel(serviceLocator.commonRepository, serviceLocator.dynamicRepository, serviceLocator.textMarkupParser) }
        }
    }

    /**
     * The set type is fixed to "INTRO" and does not depend on any arguments.
     */
    override val idDocSetType: String get() = "INTRO"

    override fun render(state: BaseViewModel.ViewState.Content) {
        val intro = state as? IntroViewModel.ViewState ?: return
        val context = requireContext()
        content.addView(FrameLayout(context).apply { id = R.id.sns_container })
        // The start button has no text of its own here and gets the primary button id after it is
        // created.
        addButton(null, "start") { viewModel.onViewEvent(IntroViewModel.ViewEvent.OnStart) }.apply { id = R.id.sns_primary_button }
        content.addView(TextView(context).apply { id = R.id.sns_instructions_disclaimer; tag = "disclaimer" })
        // Close goes through the model as OnClose, not through the fragment's finish().
        addButton("×", "close") { viewModel.onViewEvent(IntroViewModel.ViewEvent.OnClose) }
        IntroViewBuilder(serviceLocator.textMarkupParser, listener = null).bindContent(content, intro.content)
    }
}
