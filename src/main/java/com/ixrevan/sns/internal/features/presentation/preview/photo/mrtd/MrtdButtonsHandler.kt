/*
 * Shows or hides the chip screen's instructions button as the layout state changes, and passes its
 * taps to the host's callback.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.widget.Button
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment

/**
 * The chip read screen's instructions button: shown with the intro and after an error (where the
 * applicant may need the tips), it opens the instructions sheet.
 */
internal class MrtdButtonsHandler(
    parent: BaseFragment,
    private val onInstructionsClick: () -> Unit,
    private val configProvider: () -> ButtonsConfig,
) : BaseFragment(parent) {

    override val logTag: String = "MrtdButtonsHandler"

    data class ButtonsConfig(val instructionRes: Int)

    private val btnInstructions: Button? by bindView(R.id.sns_instructions_button)

    fun updateState(state: MrtdLayoutController.State, stateChanged: Boolean) {
        /**
         * Calls with an unchanged state are ignored, and nothing happens while the button isn't
         * bound. Otherwise the button needs a nonzero instruction resource and an Intro or Error
         * state to be visible, and its listener is set again each time.
         */
        if (!stateChanged) return
        val button = btnInstructions ?: return
        // No animation to show: no tips either.
        button.isVisible = configProvider().instructionRes != 0 &&
            (state is MrtdLayoutController.State.Intro || state is MrtdLayoutController.State.Error)
        button.setOnClickListener { onInstructionsClick() }
    }
}
