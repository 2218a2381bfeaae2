/*
 * Full-screen, non-cancelable dialog bound to an activity, whose show and dismiss calls swallow
 * exceptions and do nothing when the dialog is already in the requested state. The safe variants
 * take a callback that runs from the show or dismiss listener after a successful change, or
 * directly when the call throws or no change was needed.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import com.zoontek.rnbootsplash.d_2

class FullScreenDialog : Dialog {

  val animated: Boolean

  fun dismissSafely(callback: () -> Unit) {
    if (isShowing) {
      // Replaces any dismiss listener set earlier on this dialog.
      setOnDismissListener(DialogDismissListener(callback, 0))
      val result = runCatching {
        super.dismiss()
      }
      // The dismiss listener will not fire when dismissing failed.
      if (result.exceptionOrNull() != null) {
        callback()
      }
      return
    }
    // Already hidden, so the callback runs at once and the caller is not left waiting.
    callback()
  }

  fun showSafely(callback: () -> Unit) {
    if (!isShowing) {
      // Type 0 makes DialogShowListener invoke the callback once the dialog is shown.
      setOnShowListener(DialogShowListener(callback, 0))
      val result = runCatching {
        super.show()
      }
      // The show listener will not fire when showing failed.
      if (result.exceptionOrNull() != null) {
        callback()
      }
      return
    }
    callback()
  }

  override fun dismiss() {
    if (isShowing) {
      runCatching {
        super.dismiss()
      }
    }
  }

  override fun onBackPressed() {
    // Back moves the whole task to the background instead of closing the dialog; with no owner
    // activity nothing happens.
    ownerActivity?.moveTaskToBack(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    window?.apply {
      setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
      // Window size and animations are set before super.onCreate so they are in place when the
      // content is created.
      setWindowAnimations(if (animated) 2131951928 else 2131951929)

      if (d_2.d()) {
        setBackgroundDrawableResource(2131230929)
      }
    }

    super.onCreate(savedInstanceState)
  }

  override fun show() {
    if (!isShowing) {
      runCatching {
        super.show()
      }
    }
  }

  constructor(
    activity: Activity,
    theme: Int,
    animated: Boolean
  ) : super(activity, theme) {
    this.animated = animated
    setOwnerActivity(activity)

    // Back presses and outside touches cannot close the dialog; it closes only through dismiss
    // calls.
    setCancelable(false)
    setCanceledOnTouchOutside(false)
  }
}
