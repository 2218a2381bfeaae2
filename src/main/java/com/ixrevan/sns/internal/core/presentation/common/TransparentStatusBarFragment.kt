/*
 * Draws the host screen edge-to-edge with the system bars hidden while its view exists, then
 * restores them when the view is destroyed. A boolean host argument turns this on, with a feature
 * flag giving its default. The work runs from BaseFragment's view hooks, so every new view applies
 * the change and every destroyed view undoes it.
 */
package com.ixrevan.sns.internal.core.presentation.common

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.ff.FeatureFlags

internal class TransparentStatusBarFragment : BaseFragment {
    /**
     * A getter rather than a stored value, so it can read statusBarTag, which is declared below.
     */
    override val logTag: String get() = statusBarTag

    private val statusBarTag = "TransparentStatusBar"

    /**
     * The value is read from the host's arguments on each access. The flag default is computed
     * once, when the delegate is built.
     */
    private val isEnabled: Boolean by booleanArgument(
        key = "CAMERA_FULL_SCREEN",
        defaultValue = FeatureFlags.cameraFullScreen.isEnabled()
    )

    constructor(dialogContext: DialogContext) : super(dialogContext)

    constructor(parent: BaseFragment) : super(parent)

    override fun onViewCreated() {
        if (isEnabled) {
            applyTransparentStatusBar()
        }
    }

    fun applyTransparentStatusBar() {
        val window = activity.window
        // false lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val view = host.requireView()
        val controller = WindowInsetsControllerCompat(window, view)

        // WindowInsetsCompat type mask of the bars to hide
        controller.hide(519)

        // Hidden bars come back briefly on a swipe and then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onViewDestroyed() {
        if (isEnabled) {
            restoreStatusBar()
        }
    }

    fun restoreStatusBar() {
        val window = activity.window
        // true makes content fit inside the system bars again, undoing applyTransparentStatusBar.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        val view = host.requireView()
        val controller = WindowInsetsControllerCompat(window, view)

        // same type mask as hidden in applyTransparentStatusBar
        controller.show(519)
    }

    companion object
}
