/*
 * Reacts to window insets animations in one of two modes chosen by kind. In kind 0, onPrepare
 * raises a counter on every view group of the helper, onStart records in the map which bound
 * fields changed, onProgress uses those records to push per-side values to tracked views, and
 * onEnd drops the record and lowers the counter, refreshing a group when it reaches zero. In kind
 * 1, animations with bit 8 in their type mask raise and lower a counter on the sheet's animation
 * coordinator and toggle its footer flag; progress insets go to m.d on API 30 and above, and every
 * animation end notifies the fragment's dispatcher.
 */
package app.windowinsets

import I2.c_2
import I2.d_2
import I2.i_2
import Uf.m
import android.graphics.RectF
import android.os.Build
import android.view.View
import androidx.core.view.U0_2
import androidx.core.view.o0_2
import androidx.core.view.p0_2
import androidx.core.view.x0_2
import com.swmansion.rnscreens.ScreenStackFragment

class InsetsAnimationCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val map: Any,
    @JvmField val owner: Any,
) : p0_2(0) {

    /**
     * The map starts empty, and only kind 0 treats it as a HashMap of per-animation side masks.
     */
    constructor(helper: i_2) : this(
        0,
        HashMap<x0_2, Int>(),
        helper,
    )

    /**
     * Here map holds the m instance and owner holds the fragment, so only the kind 1 branches may
     * cast them this way.
     */
    constructor(
        m: m,
        fragment: ScreenStackFragment,
    ) : this(
        1,
        m,
        fragment,
    )

    override fun onPrepare(animation: x0_2) {
        when (kind) {
            0 -> {
                val helper = owner as i_2
                val viewGroups = helper.b
                val typeMask = animation.a.d()
                // The same 0x207 test gates onStart and onEnd, so each animation counted here is
                // also recorded and later uncounted.
                if ((typeMask and 0x207) != 0) {
                    for (i in viewGroups.indices.reversed()) {
                        val viewGroup = viewGroups[i] as d_2
                        viewGroup.e++
                    }
                }
                return
            }

            else -> {
                super.onPrepare(animation)
                if ((animation.a.d() and 8) != 0) {
                    val sheet = (map as m).a
                    val coordinator = sheet.`getSheetAnimationCoordinator$react_native_screens_release`()
                    coordinator.b = (coordinator.b + 1)
                    coordinator.d()
                    sheet.getFooter()?.c = true
                }
                return
            }
        }
    }

    override fun onStart(animation: x0_2, bounds: o0_2): o0_2 = when (kind) {
        0 -> {
            if ((animation.a.d() and 0x207) != 0) {
                val originalBounds = bounds.b
                val endBounds = bounds.a
                // One bit per changed side: 1 left, 2 top, 4 right, 8 bottom
                var typeMask =
                    if (originalBounds.a != endBounds.a) {
                        1
                    } else {
                        0
                    }
                typeMask = typeMask or
                        if (originalBounds.b != endBounds.b) {
                            2
                        } else {
                            0
                        }
                typeMask = typeMask or
                        if (originalBounds.c != endBounds.c) {
                            4
                        } else {
                            0
                        }
                // For bounds whose b and d fields differ while a and c match, the mask ends as 2 |
                // 8 = 10; it is stored even when it is zero.
                typeMask =
                    typeMask or
                            if (originalBounds.d != endBounds.d) {
                                8
                            } else {
                                0
                            }
                (map as HashMap<x0_2, Int>)[animation] = typeMask
            }
            bounds
        }

        else -> {
            bounds
        }
    }

    override fun onProgress(insets: U0_2, animations: List<x0_2>): U0_2 {
        when (kind) {
            0 -> {
                val helper = owner as i_2
                val viewGroups = helper.b
                // Sides that no recorded animation touches stay at 1.0; since the list is walked
                // from the end, an animation with a lower index overwrites a side also set by a
                // later one.
                val animatingInsets = RectF(1.0f, 1.0f, 1.0f, 1.0f)
                var combinedMask = 0
                for (i in animations.indices.reversed()) {
                    val animation = animations[i]
                    // Animations never recorded in onStart, such as those failing the 0x207 test,
                    // are skipped.
                    val typeMask = (map as HashMap<x0_2, Int>)[animation] ?: continue
                    val alpha = animation.a.a()
                    if (typeMask and 1 != 0) {
                        animatingInsets.left = alpha
                    }
                    if (typeMask and 2 != 0) {
                        animatingInsets.top = alpha
                    }
                    if (typeMask and 4 != 0) {
                        animatingInsets.right = alpha
                    }
                    if (typeMask and 8 != 0) {
                        animatingInsets.bottom = alpha
                    }
                    combinedMask = combinedMask or typeMask
                }

                // Built from the same i(519) and i(64) pair that InsetsListener kind 0 caches on
                // the helper.
                val typeInsets = w2.c_2.b(
                    insets.a.i(519),
                    insets.a.i(64))
                for (i in viewGroups.indices.reversed()) {
                    val viewGroup = viewGroups[i] as d_2
                    val barSize = viewGroup.d
                    val views = viewGroup.a
                    for (j in views.indices.reversed()) {
                        val view = views[j] as c_2
                        // Only bottom-edge animations move the tracked views
                        if (combinedMask and 8 != 0) {
                            val target = view.a
                            // target.c latches, so the holder's view is made visible only on the
                            // first bottom-edge progress.
                            if (!target.c) {
                                target.c = true
                                val holder = target.h
                                if (holder != null) {
                                    (holder.a as View).visibility = View.VISIBLE
                                }
                            }
                            val depth = barSize.d
                            // The check avoids dividing by zero; with typeInsets.d at 300 and
                            // depth at 600, view.b receives 0.5.
                            if (depth > 0) {
                                view.b(typeInsets.d.toFloat() / depth)
                            }
                            view.a(animatingInsets.bottom)
                        }
                    }
                }
                return insets
            }
            else -> {
                if (Build.VERSION.SDK_INT >= 30) {
                    (map as m).d(insets)
                }
                return insets
            }

        }
    }

    override fun onEnd(animation: x0_2) {
        when (kind) {
            0 -> {
                val helper = owner as i_2
                val viewGroups = helper.b
                val typeMask = animation.a.d()
                if (typeMask and 0x207 != 0) {
                    (map as HashMap<x0_2, Int>).remove(animation)
                    for (i in viewGroups.indices.reversed()) {
                        val viewGroup = viewGroups[i] as d_2
                        val animatingCount = viewGroup.e
                        // c() runs only when the counter falls from 1 to 0, i.e. when the last
                        // counted animation for that group ends.
                        val wasAnimating = animatingCount > 0
                        viewGroup.e = animatingCount - 1
                        if (wasAnimating && viewGroup.e == 0) {
                            viewGroup.c()
                        }
                    }
                }
                return
            }

            else -> {
                if ((animation.a.d() and 8) != 0) {
                    val sheet = (map as m).a
                    val coordinator = sheet.`getSheetAnimationCoordinator$react_native_screens_release`()
                    // Clamped so an end without a matching onPrepare cannot drive the counter
                    // below zero.
                    coordinator.b = (coordinator.b - 1).coerceAtLeast(0)
                    sheet.getFooter()?.c = false
                }
                val fragment = owner as ScreenStackFragment
                // Runs on every animation end in kind 1, not only those with bit 8.
                val dispatcher = fragment.h0()
                dispatcher.e()
                return
            }
        }
    }
}
