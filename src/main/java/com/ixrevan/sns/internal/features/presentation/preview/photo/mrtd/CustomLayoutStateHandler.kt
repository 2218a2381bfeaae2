package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSInstructionsViewHandler
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene

/**
 * Handles custom layout views for MRTD-specific UI elements.
 *
 * This handler is responsible for:
 * - Showing/hiding custom instruction views provided by the instructions view handler
 * - Managing custom view container visibility
 */
internal class CustomLayoutStateHandler(
    parent: BaseFragment,
    private val configProvider: () -> Config
) : BaseFragment(parent) {

    override val logTag: String = "MrtdCustomLayoutState"

    data class Config(
        val idDocType: String,
        val country: String
    )

    private val customViewContainer: FrameLayout? by bindView(R.id.sns_custom_view_container)
    private val config: Config get() = configProvider.invoke()

    private companion object {
        /**
         * Step name passed to the instructions view handler for every scene on this screen.
         */
        const val STEP = "IDENTITY"
    }

    private var isShown = false

    /**
     * Each call replaces the previous custom view. When no view is created, the container is
     * hidden and isShowing() returns false.
     */
    fun showScene(scene: IntroScene) {
        // Remove existing custom view
        customViewContainer?.removeAllViews()

        // Create new custom view if available
        val customView = createInstructionsView(scene)

        // Add the custom view if created
        if (customView != null) {
            customViewContainer?.addView(customView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }

        // The flag tracks whether a view was created, not whether the container exists to hold it.
        isShown = customView != null
        customViewContainer?.isVisible = isShown
    }

    /**
     * Creates a custom instruction view via CoreServices.instructionsViewHandler.
     */
    private fun createInstructionsView(scene: IntroScene): View? {
        // Returns null when no instructionsViewHandler is set, which leaves the default layout in
        // use.
        return CoreServices.instructionsViewHandler?.onVerificationStep(
            context2,
            STEP,
            config.idDocType,
            scene.sceneName,
            SNSInstructionsViewHandler.Position.FULLSCREEN.value,
            config.country
        )
    }

    override fun onViewDestroyed() {
        // Reset so a re-created view does not report a custom view from the destroyed one.
        isShown = false
    }

    fun isShowing() = isShown
}
