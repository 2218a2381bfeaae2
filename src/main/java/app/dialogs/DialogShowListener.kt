/*
 * Routes a dialog's show event to one handler chosen by an integer type fixed at construction, and
 * casts the stored target to the class that handler expects. Types 0 to 6 each pass the target and
 * the shown dialog to a single call. Every other type treats the target as a ProcessingCallback
 * and sets up the form sheet on first show. That setup inserts the dimming view beneath the bottom
 * sheet, then either finishes presentation at once when there is no sheet view or animates the
 * sheet and the dim in together. A target whose class does not match its type fails with a
 * ClassCastException when the dialog is shown.
 */
package app.dialogs

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.dimming.DimmingManager
import app.formsheet.DimmingAlphaUpdater
import app.formsheet.SheetAnimatorListener
import app.formsheet.SheetTranslationListener
import app.handlers.MultiRoleHandler
import app.sheet.ProcessingCallback
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.galtedex.HybridAppSplashModule
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.m
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetPresentationState
import io.sentry.android.core.V_2
import app.core2.h_2

class DialogShowListener : DialogInterface.OnShowListener {

  /**
   * Selects the branch in onShow: 0 through 6 are single handlers, and any other value runs the
   * form-sheet setup.
   */
  val type: Int

  /**
   * Handed to the selected branch, so its required class depends on type, for example a
   * no-argument function for 0 and a ProcessingCallback for the default branch.
   */
  val target: Any

  constructor(target: Any, type: Int) {
    this.type = type
    this.target = target
  }

  override fun onShow(dialog: DialogInterface?) {
    when (type) {
      0 -> (target as Function0<*>).invoke()
      1 -> HybridAppSplashModule.onDialogShown(target as Promise<*>, dialog)
      2 -> SNSAlertDialogBuilder.c(target as h_2, dialog)
      3 -> com.ixrevan.sns.internal.core.presentation.bottomsheet.b_2.a(
        target as com.ixrevan.sns.internal.core.presentation.bottomsheet.b_2,
        dialog)
      4 -> com.ixrevan.sns.internal.core.presentation.common.e_2.a.a(
        target as com.ixrevan.sns.internal.core.presentation.common.e_2,
        dialog)
      5 -> com.ixrevan.sns.internal.features.presentation.common.a_2.a(
        target as com.ixrevan.sns.internal.features.presentation.common.a_2,
        dialog)
      6 -> com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a_2.a(
        target as com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a_2,
        dialog)
      else -> {
        val callback = target as ProcessingCallback
        // Clears the show listener on the callback's dialog, so later shows of that dialog do not
        // repeat this setup.
        callback.dialog.setOnShowListener(null)
        val dimming: DimmingManager = callback.dimmingManager
        val dimmingView: View = dimming.dimmingView
        val sheetDialog = dimming.dialog
        val container: ViewGroup? = sheetDialog.findViewById<CoordinatorLayout>(2131362099)
        val bottomSheet: View? = sheetDialog.findViewById<View>(2131362116)
        // Places the dimming view right below the bottom sheet inside the coordinator layout.
        if (container != null && dimmingView.parent == null && bottomSheet != null) {
          // Inserting at the sheet's index shifts the sheet up one place so it draws above the
          // dim, e.g. a sheet at index 2 puts the dim at 2 and moves the sheet to 3.
          val index = container.indexOfChild(bottomSheet)
          if (index >= 0) {
            container.addView(dimmingView, index)
          } else {
            V_2.g("DimmingViewManager",
              "[RNScreens] BottomSheetView not found! Falling back to bottom index.")
            // Index 0 draws the dim beneath every other child of the container.
            container.addView(dimmingView, 0)
          }
        }
        val sheetView: View? = callback.sheetView
        // With no sheet view nothing can animate, so a sheet in PRESENTING moves straight to
        // PRESENTED and the listener and finish step run now; any other state is left as it is.
        if (sheetView == null) {
          if (callback.presentationState == FormSheetPresentationState.PRESENTING) {
            callback.presentationState = FormSheetPresentationState.PRESENTED
            val listener = callback.presentationListener
            listener?.onPresented()
            callback.finishPresentation()
          }
        } else {
          // Read before cancel, because a cancelled set no longer reports running; listeners are
          // removed first so cancelling does not fire the old set's end callbacks.
          val running = callback.animatorSet?.isRunning == true
          callback.animatorSet?.removeAllListeners()
          callback.animatorSet?.cancel()
          dimming.dimmed = true
          val handler: MultiRoleHandler = callback.animationHandler
          val handlerDimming: DimmingManager = handler.dimmingManager
          // An interrupted animation continues from the current position instead of restarting.
          val startY = if (running) sheetView.translationY else sheetView.height.toFloat()
          val startAlpha = if (running) handlerDimming.dimmingView.alpha else 0.0f
          // When nothing was running, the sheet starts one full height below its rest position,
          // e.g. height 800 slides from 800 to 0, and the dim starts from 0.
          val translation = ValueAnimator.ofFloat(startY, 0.0f)
          translation.addUpdateListener(m(sheetView, 1))
          // The dim rises to 0.3 alpha and shares the set's 250 ms with the slide, so both end
          // together.
          val alpha = ValueAnimator.ofFloat(startAlpha, 0.3f)
          alpha.addUpdateListener(DimmingAlphaUpdater(handler, 0))
          val set = AnimatorSet()
          set.playTogether(translation, alpha)
          set.duration = 250L
          set.addListener(SheetTranslationListener(sheetView, startY))
          set.addListener(SheetAnimatorListener(callback, set, 0))
          set.start()
          // Kept on the callback so the next call can detect and cancel this run.
          callback.animatorSet = set
        }
      }
    }
  }
}
