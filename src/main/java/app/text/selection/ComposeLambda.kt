/*
 * Packs five unrelated two-argument callbacks into one class: each constructor writes its
 * arguments into the generic slots in its own order together with a kind code, and invoke casts
 * the slots back according to that kind. Kind 0 reacts to a drag on a text selection handle by
 * accumulating the drag into LongRef cells, moving the handle and recomputing the selection from
 * the text layout. Kinds 1 to 4 cast the first argument to a composer; kinds 2 to 4 also read
 * change flags from the second argument and call only U when R returns false. Any kind above 3
 * runs the last branch.
 */
package app.text.selection

import L0.t_2
import N0.A0_2
import N0.F6_2
import N0.S_2
import N0.b0_2
import N0.p3_2
import N0.y0_2
import S1.O_2
import T0.G_2
import X.z_2
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.c_2
import androidx.compose.material3.D_2
import androidx.compose.ui.state.ToggleableState
import kotlin.jvm.internal.Ref.LongRef

/**
 * The slots have no fixed meaning: what primary, secondary, tertiary, enabled and extra hold
 * depends on kind, so every constructor must fill them in the order the matching invoke branch
 * casts them.
 */
class ComposeLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val extra: Any?,
) : Function2<Any?, Any?, Unit> {

    constructor(
        colors: F6_2,
        contentState: z_2,
        contentModel: N0.m,
        enabled: Boolean,
        contentParams: o1.i_2,
    ) : this(4, colors, contentState, contentModel, enabled, contentParams)

    /**
     * Arguments are reordered: dragTotal goes to primary, dragBegin to secondary, manager to
     * tertiary and the handle to extra, while enabled tells kind 0 whether the start handle is
     * being dragged.
     */
    constructor(
        handle: Handle,
        manager: c_2,
        dragTotal: LongRef,
        dragBegin: LongRef,
        enabled: Boolean,
    ) : this(0, dragTotal, dragBegin, manager, enabled, handle)

    constructor(
        state: ToggleableState,
        onClick: Function0<Unit>,
        modifier: j1.o_2,
        enabled: Boolean,
        colors: S_2,
        changed: Int,
    ) : this(1, state, onClick, modifier, enabled, colors)

    /**
     * Kinds 2 and 3 can only be built through this constructor, and the caller must supply slot
     * values of the types that kind's branch casts to.
     */
    constructor(
        primary: vh.f_2,
        secondary: Any?,
        enabled: Boolean,
        tertiary: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, primary, secondary, tertiary, enabled, extra)

    override fun invoke(
        first: Any?,
        second: Any?,
    ) {
        when (kind) {
            0 -> {
                val dragTotal = primary as LongRef
                val manager = tertiary as c_2
                val handle = extra as Handle
                val dragBegin = secondary as LongRef
                val dragAmount = second as p1.b_2
                // The drag amount is folded into dragTotal before the layout check, so the running
                // total keeps growing even when that check returns early.
                dragTotal.element = p1.b_2.g(dragTotal.element, dragAmount.a)
                val layoutState = manager.b
                val textState = manager.a
                // With no layout result the handle is not moved and the selection is left as it
                // was.
                val layoutResult = layoutState.c() ?: return
                val multiParagraph = layoutResult.b
                // The handle is placed at dragBegin combined with the updated total through
                // p1.b_2.g, and this happens before manager.p() is read for the offset lookup
                // below.
                manager.D(handle, p1.b_2.g(dragBegin.element, dragTotal.element))
                val isStartHandle = enabled
                // The packed selection holds the start in the high 32 bits and the end in the low 32 bits
                val start =
                    if (isStartHandle) {
                        multiParagraph.g(manager.p())
                    } else {
                        (textState.d().d shr 32).toInt()
                    }
                val end =
                    if (isStartHandle) {
                        (textState.d().d and 0xffffffffL).toInt()
                    } else {
                        multiParagraph.g(manager.p())
                    }
                val previousSelection = textState.d().d
                val newSelection =
                    manager.E(textState.d(), start, end, isStartHandle, t_2.h, false, false, y1.b_2(9))
                // The new selection is written back only when O_2.d holds for the previous value
                // or fails for the new one; when the previous value fails and the new one passes,
                // the text state is left unchanged.
                if (O_2.d(previousSelection) || !O_2.d(newSelection)) {
                    textState.j(newSelection)
                }
            }

            1 -> {
                val state = primary as ToggleableState
                val onClick = secondary as Function0<Unit>
                val modifier = tertiary as j1.o_2
                val colors = extra as S_2
                val composer = first as T0.k_2
                // The flags passed on come from T0.h_2.A(1), not from the second invoke argument,
                // and this kind runs no R check before calling b0_2.c.
                val changed = T0.h_2.A(1)
                b0_2.c(state, onClick, modifier, enabled, colors, composer, changed)
            }

            2 -> {
                val onClick = primary as Function0<Unit>
                val modifier = secondary as j1.o_2
                val painter = tertiary as w1.d_2
                val description = extra as String
                val composer = first as T0.k_2
                val changed = second as Int
                val composerImpl = composer as G_2
                // R receives bit 0 of changed and whether its low two bits differ from 2; on false
                // only U is called.
                if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
                    val content = d1.h_2.e(-1301085432, C0.r_2(7, painter, description), composer)
                    y0_2.l(onClick, modifier, enabled, null, null, content, composer, 1572864, 56)
                } else {
                    composerImpl.U()
                }
            }

            3 -> {
                val leadingContent = primary as Function2<T0.k_2, Int, Unit>?
                val colors = secondary as p3_2
                val trailingContent = tertiary as Function2<T0.k_2, Int, Unit>?
                val content = extra as androidx.compose.runtime.internal.a_2
                val composer = first as T0.k_2
                val changed = second as Int
                val composerImpl = composer as G_2
                if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
                    // Each optional slot is wrapped with its enabled or disabled colour (here
                    // colors.b or colors.e) paired with A0_2.a; both branches call b0 under their
                    // own key and then q(false), so the calls stay paired whether or not the slot
                    // is present.
                    if (leadingContent != null) {
                        composerImpl.b0(-864613344)
                        val contentColor = A0_2.a
                        T0.h_2.a(
                            B0.c_2.e(if (enabled) colors.b else colors.e, contentColor),
                            d1.h_2.e(1241781204, Dk.n_2(6, leadingContent), composer),
                            composer,
                            56,
                        )
                        composerImpl.q(false)
                    } else {
                        composerImpl.b0(-864297175)
                        composerImpl.q(false)
                    }
                    val contentColor = A0_2.a
                    // The main content is always built, with colors.a when enabled and colors.d
                    // otherwise, and its lambda receives both optional slots and content.
                    T0.h_2.a(
                        B0.c_2.e(if (enabled) colors.a else colors.d, contentColor),
                        d1.h_2.e(-893579015, C0.k_2(leadingContent, trailingContent, content, 7), composer),
                        composer,
                        56,
                    )
                    if (trailingContent != null) {
                        composerImpl.b0(-863399043)
                        T0.h_2.a(
                            B0.c_2.e(if (enabled) colors.c else colors.f, contentColor),
                            d1.h_2.e(-782441013, Dk.n_2(7, trailingContent), composer),
                            composer,
                            56,
                        )
                        composerImpl.q(false)
                    } else {
                        composerImpl.b0(-863079991)
                        composerImpl.q(false)
                    }
                } else {
                    composerImpl.U()
                }
            }

            else -> {
                val colors = primary as F6_2
                val contentState = secondary as z_2
                val contentModel = tertiary as N0.m
                val contentParams = extra as o1.i_2
                val composer = first as T0.k_2
                val changed = second as Int
                val composerImpl = composer as G_2
                if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
                    val contentColor = A0_2.a
                    // This branch always uses colors.f whatever enabled is, and passes enabled
                    // only into the D_2 content.
                    T0.h_2.a(
                        B0.c_2.e(colors.f, contentColor),
                        d1.h_2.e(-596940007, D_2(contentState, contentModel, enabled, contentParams), composer),
                        composer,
                        56,
                    )
                } else {
                    composerImpl.U()
                }
            }
        }
    }
}
