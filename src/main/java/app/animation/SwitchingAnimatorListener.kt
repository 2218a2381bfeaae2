/*
 * Acts on animator callbacks by branching on the integer kind fixed at construction, casting obj
 * to the type that kind needs and then updating its fields or calling into it. The listener keeps
 * no state of its own. Cancel acts for kinds 4 and 8, end for kinds 0 to 2 and 4 to 9, repeat for
 * kind 3 and start for kinds 4 and 6. Every other pairing falls through to the adapter's empty
 * default. A kind paired with an obj of another type fails with a ClassCastException, and only
 * when the callback fires.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.vectordrawable.graphics.drawable.c_2
import androidx.vectordrawable.graphics.drawable.f_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import expand.ExpandAnimator
import offset.ViewOffsetHelper
import progress.ProgressIndicatorState
import sheet.SheetAnimationHolder
import tracker.ProgressTracker
import java.util.ArrayList

// Animator listener whose behaviour is chosen by [kind] for the target [obj]
internal class SwitchingAnimatorListener(private val obj: Any?, private val kind: Int) : AnimatorListenerAdapter() {
  public override fun onAnimationCancel(animation: Animator) {
    when (kind) {
      4 -> {

        // Android follows a cancel with an end callback, so a cancelled sheet animation also
        // reaches the kind 4 end branch, which clears the flag again and ends endAnimator.
        val holderAsSheet = obj as SheetAnimationHolder
        holderAsSheet.animating = false
        return
      }

      8 -> {

        val alo = obj as ActionBarOverlayLayout
        // Cancel and end set w and j to the same values, so the layout ends in one state whichever
        // callback arrives, and the second reset after a cancel changes nothing.
        alo.w = null
        alo.j = false
        return
      }

      else -> super.onAnimationCancel(animation)
    }
  }

  public override fun onAnimationEnd(animation: Animator) {
    when (kind) {
      0 -> {
        (obj as HideBottomViewOnScrollBehavior).l = null
        return
      }

      1 -> {
        (obj as HideViewOnScrollBehavior).l = null
        return
      }

      2 -> {
        val self = obj as ViewOffsetHelper
        self.view.setTranslationY(0.0f)
        self.setOffset(0.0f)
        return
      }

      4 -> {

        val holderAsSheet = obj as SheetAnimationHolder
        holderAsSheet.animating = false
        holderAsSheet.endAnimator
          .end()
        return
      }

      5 -> {
        val self = obj as SideSheetBehavior<*>
        self.setStateInternal(5)
        // Layout is requested only while q and the view it holds are both non-null; with a cleared
        // reference only the state change takes effect.
        val viewRef = self.q
        if (viewRef != null && viewRef.get() != null) {
          (self.q.get() as View).requestLayout()
        }
        return
      }

      6 -> {
        val `this` = obj as f_2
        // Callbacks are notified from a copy of the list
        val list = ArrayList<Any?>(`this`.e)
        // Iterating a copy lets a callback add or remove entries in e during notification without
        // disturbing this loop.
        for (i in 0 until list.size) {
          (list[i] as c_2).onAnimationEnd(`this`)
        }
        return
      }

      7 -> {
        val ea = obj as ExpandAnimator
        ea.advance()
        ea.animator.start()
        return
      }

      8 -> {

        val alo = obj as ActionBarOverlayLayout
        alo.w = null
        alo.j = false
        return
      }

      9 -> {
        (obj as ProgressTracker).complete()
        // Removing the listener right after complete() keeps later runs of the same animator from
        // calling complete() again.
        animation.removeListener(this)
        return
      }

      else -> super.onAnimationEnd(animation)
    }
  }

  public override fun onAnimationRepeat(animation: Animator) {
    when (kind) {
      3 -> {
        super.onAnimationRepeat(animation)

        val self = obj as ProgressIndicatorState
        // The index wraps around the colors list on each repeat: with 3 colors, an index of 2
        // becomes (2 + 1) % 3 = 0. The list must be non-empty, since a modulo by zero throws.
        self.index = (self.index + 1) % self.spec.colors.size
        self.changed = true
        return
      }

      else -> super.onAnimationRepeat(animation)
    }
  }

  public override fun onAnimationStart(animation: Animator) {
    when (kind) {
      4 -> {

        val holderAsSheet = obj as SheetAnimationHolder
        holderAsSheet.animating = true
        holderAsSheet.startAnimation()
        return
      }

      6 -> {
        val `this` = obj as f_2
        // Callbacks are notified from a copy of the list
        val list = ArrayList<Any?>(`this`.e)
        for (i in 0 until list.size) {
          (list[i] as c_2).onAnimationStart(`this`)
        }
        return
      }

      else -> super.onAnimationStart(animation)
    }
  }
}
