/*
 * Maps an integer kind to one of many small callbacks behind a single one-argument function type,
 * so one class can serve wherever an (Any?) -> Any? lambda is expected. The kind is fixed at
 * construction and checked on every invoke call. Each branch casts the input to the type it needs,
 * applies its effect, and returns Unit or a computed value. Kinds 0 through 28 have their own
 * branches, and any other kind falls through to a shared fallback. An input of the wrong type for
 * the chosen kind fails with ClassCastException.
 */
package app.solvinix

import accessibility.PropertyReceiver
import accessibility.ScrollRange

import animation.KeyframesBuilder

import androidx.compose.material3.J_2
import androidx.compose.material3.SheetValue

import androidx.compose.ui.semantics.d_2
import androidx.compose.ui.semantics.f_2

import control.FlagTarget

import easing.Easings

import layout.ValueWriter

import providers.ValueProvider

import scope.ContentScope

import sqldriver.SqlConnection

import state.FloatTripleState
import state.StateKeys

import zendesk.ui.android.conversation.imagerviewer.ImageViewerRendering
import zendesk.ui.android.conversation.imagerviewer.ImageViewerView

/**
 * Function object whose behaviour is selected by [kind].
 */
class ActionDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * The J_2 argument is never read; this constructor only fixes kind to 28.
     */
    @Suppress("unused")
    constructor(state: J_2) : this(28)
    override operator fun invoke(input: Any?): Any? = when (kind) {
        28 -> {
            // Branches that only cast act as type checks: they throw on a wrong input type and
            // otherwise return Unit.
            input as ContentScope
            Unit
        }
        27 -> {
            input as KeyframesBuilder
            // The six-second timeline steps the value up by 90 four times, each step taking 300 ms
            // and each level then held 1200 ms: 90 from 300 to 1500, 180 from 1800 to 3000, and
            // finally 360 from 4800 to 6000. Only the first keyframe sets an easing.
            input.durationMillis = 6000
            input.at(300, 90.0f).easing = Easings.standard
            input.at(1500, 90.0f)
            input.at(1800, 180.0f)
            input.at(3000, 180.0f)
            input.at(3300, 270.0f)
            input.at(4500, 270.0f)
            input.at(4800, 360.0f)
            input.at(6000, 360.0f)
            Unit
        }
        26 -> {
            input as PropertyReceiver
            Unit
        }
        25 -> {
            input as PropertyReceiver
            Unit
        }
        24 -> {
            input as PropertyReceiver
            input.set(d_2.y, Unit)
            Unit
        }
        23 -> {
            f_2.u(input as PropertyReceiver)
            Unit
        }
        22 -> {
            input as SheetValue
            // Returns true for every SheetValue, so no sheet state is ever refused.
            true
        }
        21 -> {
            input as PropertyReceiver
            Unit
        }
        20 -> {
            f_2.p(input as PropertyReceiver, 1)
            Unit
        }
        19 -> {
            f_2.p(input as PropertyReceiver, 1)
            Unit
        }
        18 -> {
            f_2.p(input as PropertyReceiver, 1)
            Unit
        }
        17 -> {
            f_2.p(input as PropertyReceiver, 0)
            Unit
        }
        16 -> {
            input as List<*>
            // Needs at least three Number elements; a shorter list throws
            // IndexOutOfBoundsException, and any extra elements are ignored.
            val first = (input[0] as Number).toFloat()
            val second = (input[1] as Number).toFloat()
            val third = (input[2] as Number).toFloat()
            FloatTripleState(first, second, third)
        }
        15 -> {
            f_2.p(input as PropertyReceiver, 0)
            Unit
        }
        14 -> {
            input as PropertyReceiver
            Unit
        }
        13 -> {
            input as FlagTarget
            input.setFlag(false)
            Unit
        }
        12 -> {
            input as PropertyReceiver
            Unit
        }
        11 -> {
            input as PropertyReceiver
            Unit
        }
        10 -> {
            f_2.l(input as PropertyReceiver, ScrollRange(ValueProvider(22), ValueProvider(22), false))
            Unit
        }
        9 -> {
            // Returns the input unchanged, but only if it is an Int.
            val value = input as Int
            value
        }
        8 -> {
            f_2.f(input as PropertyReceiver)
            Unit
        }
        7 -> {
            f_2.f(input as PropertyReceiver)
            Unit
        }
        6 -> {
            input as PropertyReceiver
            Unit
        }
        5 -> {
            f_2.p(input as PropertyReceiver, 1)
            Unit
        }
        4 -> {
            f_2.p(input as PropertyReceiver, 0)
            Unit
        }
        3 -> {
            f_2.p(input as PropertyReceiver, 0)
            Unit
        }
        2 -> {
            input as ValueWriter
            // Stores the upper 32 bits of the packed long, so a packed value of (100 shl 32) or 50
            // stores 100. The fraction is then reset to 0.
            input.put(StateKeys.sizeKey, (input.source().packedSize() shr 32).toInt())
            input.put(StateKeys.fractionKey, 0.0f)
            Unit
        }
        1 -> {
            input as ImageViewerRendering
            ImageViewerView.a(input)
        }
        0 -> {
            input as SqlConnection
            // Deletes every row of entries, and the finally block closes the statement even when
            // step throws.
            val statement = input.prepare("DELETE FROM entries")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        else -> {
            // Any kind outside 0 to 28 lands here, with the input cast to PropertyReceiver and
            // passed with argument 3.
            f_2.p(input as PropertyReceiver, 3)
            Unit
        }
    }
}
