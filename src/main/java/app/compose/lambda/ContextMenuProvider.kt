/*
 * Produces context menu inputs, chosen by mode: the menu data, the menu bounds, or bounds computed
 * from the current coordinates. Modes 0 and 1 pass a key, a value from owner and a ResultCapture
 * to owner.e.c, then return whatever was stored in the captured reference. Mode 1 hands over a
 * mode-2 provider, so its bounds computation happens as part of that call.
 */
package app.compose.lambda

import androidx.compose.foundation.text.contextmenu.internal.a_2
import geometry.Bounds
import layout.Coordinates
import menudata.ContextMenuData
import menustate.ContextMenuState
import kotlin.jvm.internal.Ref

/**
 * Supplies the context menu data (mode 0), the menu bounds read under the positioner scope (mode 1)
 * or the bounds computed from the current coordinates (any other mode).
 */
class ContextMenuProvider(
    val owner: a_2,
    val state: ContextMenuState,
    val mode: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val onChanged = owner.f
                val builder = ContextMenuDataBuilder(state, 0)
                val ref = Ref.ObjectRef<Any?>()
                owner.e.c("dataBuilder", onChanged, ResultCapture(0, ref, builder))
                // If the call left ref null, this throws UninitializedPropertyAccessException
                // rather than returning null.
                val result = ref.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                // The captured value is cast unchecked, so a value of another type fails here with
                // ClassCastException.
                return result as ContextMenuData
            }
            1 -> {
                val onChanged = owner.g
                val positioner = ContextMenuProvider(owner, state, 2)
                val ref = Ref.ObjectRef<Any?>()
                owner.e.c("positioner", onChanged, ResultCapture(0, ref, positioner))
                val result = ref.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                return result as Bounds
            }
            else -> {
                // Unavailable coordinates give Bounds.EMPTY. Otherwise the result is the anchor's
                // bounds at the root position of offset 0L.
                val coordinates = (owner.c.invoke() as Coordinates).takeIf { it.isAvailable() }
                if (coordinates == null) {
                    return Bounds.EMPTY
                }
                return state.anchorFor(coordinates).boundsAt(coordinates.toRootOffset(0L))
            }
        }
    }
}
