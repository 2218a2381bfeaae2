/*
 * Inset listener whose kind chooses what to do with each dispatched set of window insets: kinds 0
 * to 5 pass the insets to the target or cache, convert or publish values taken from them, and the
 * last branch recomputes the margins of a root view. Kinds 0, 1, 2 and 4 return the incoming
 * insets, kind 3 returns the WindowsInsetsManager result, kind 5 returns U0_2.b and the last
 * branch returns f0_2.k(view, insets).
 */
package app.windowinsets

import I2.d_2
import I2.i_2
import Uf.m
import Xb.v4
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.D_2
import androidx.core.view.U0_2
import androidx.core.view.f0_2
import com.facebook.react.bridge.WritableNativeMap
import com.swmansion.reanimated.keyboard.WindowsInsetsManager
import com.swmansion.rnscreens.ScreenStackFragment
import eg.s_2

class InsetsListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : D_2 {

    override fun c(
        view: View,
        insets: U0_2,
    ): U0_2 {
        when (kind) {
            0 -> {
                val helper = target as i_2
                val viewGroups = helper.b
                val impl = insets.a
                val visibleInsets = w2.c_2.b(impl.i(519), impl.i(64))
                val stableInsets = w2.c_2.b(impl.j(519), impl.j(64))

                // Groups are updated only when either combined value differs from the one cached
                // on the helper, so repeated identical dispatches trigger no c() calls.
                if (visibleInsets != helper.c ||
                    stableInsets != helper.d
                ) {
                    helper.c = visibleInsets
                    helper.d = stableInsets

                    for (i in viewGroups.indices.reversed()) {
                        val viewGroup = viewGroups[i] as d_2
                        viewGroup.c = visibleInsets
                        viewGroup.d = stableInsets
                        viewGroup.c()
                    }
                }

                return insets
            }

            1 -> {
                (target as m).d(insets)
                return insets
            }

            2 -> {
                (target as ScreenStackFragment).C0(insets)
                return insets
            }

            3 -> {
                return WindowsInsetsManager.b(target as WindowsInsetsManager, view, insets)
            }

            4 -> {
                val emitter = target as s_2
                val impl = insets.a
                emitter.b = impl.i(647).b
                emitter.c = impl.i(647).d
                emitter.i()

                return insets
            }

            5 -> {
                val owner = target as ha.b_2
                // The a, b, c and d fields of i(647) become left, top, right and bottom, each
                // passed through v4.a before being sent.
                val systemInsets = insets.a.i(647)
                val stateWrapper = owner.b
                if (stateWrapper != null) {
                    val map = WritableNativeMap()
                    map.putDouble("left", v4.a(systemInsets.a).toDouble())
                    map.putDouble("top", v4.a(systemInsets.b).toDouble())
                    map.putDouble("bottom", v4.a(systemInsets.d).toDouble())
                    map.putDouble("right", v4.a(systemInsets.c).toDouble())
                    stateWrapper.updateState(map)
                } else {
                    val context = owner.a
                    // With no state wrapper, the owner, insets and context are handed to ha.a_2,
                    // which runs on the native modules queue thread instead.
                    context.runOnNativeModulesQueueThread(ha.a_2(owner, systemInsets, context))
                }
                return U0_2.b
            }

            else -> {
                val animationCallback = target as com.reactnativekeyboardcontroller.views.a_2
                val context = animationCallback.a
                val rootView = qf.e_2.b(context)
                // -1 by -1 is MATCH_PARENT in both directions, so only the margins vary.
                val layoutParams: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(-1, -1)
                // 16 is the adjust-resize soft input mode
                val applyImeInset =
                    !animationCallback.e && qf.e_2.d(context) == 16 && !animationCallback.d
                val impl = insets.a
                val nbInsets = impl.i(2)
                val systemInsets = impl.i(519)
                // Example: with flags b and c clear, an i(519) top of 80, an i(2) bottom of 48 and
                // an i(8) bottom of 300 while applyImeInset holds, the margins become top 80 and
                // bottom 300; without applyImeInset the bottom is max(48, 0) = 48, and with c set
                // it falls to 0.
                val imeBottom = if (!applyImeInset) 0 else impl.i(8).d

                layoutParams.setMargins(
                    nbInsets.a,
                    if (!animationCallback.b) systemInsets.b else 0,
                    nbInsets.c,
                    if (!animationCallback.c) Math.max(nbInsets.d, imeBottom) else imeBottom,
                )

                rootView?.layoutParams = layoutParams

                return f0_2.k(view, insets)
            }
        }
    }
}
