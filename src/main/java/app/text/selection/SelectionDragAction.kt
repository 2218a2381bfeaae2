/*
 * Zero-argument callback that hands one manager and two LongRef cells to a static c_2 routine
 * picked by kind: kinds 1 and 2 call c_2.h, while kind 0 and any other value call c_2.i.
 */
package app.text.selection

import androidx.compose.foundation.text.input.internal.selection.c_2
import kotlin.jvm.internal.Ref.LongRef

class SelectionDragAction private constructor(
    @JvmField val kind: Int,
    @JvmField val anchorRef: LongRef,
    @JvmField val selectionManager: c_2,
    @JvmField val offsetRef: LongRef,
) : Function0<Unit> {

    constructor(
        anchorRef: LongRef,
        selectionManager: c_2,
        offsetRef: LongRef,
        kind: Int,
    ) : this(kind, anchorRef, selectionManager, offsetRef)

    /**
     * Fills the same fields as the other constructor; only the positions of the manager and
     * offsetRef arguments are swapped, so callers may use either order.
     */
    constructor(
        anchorRef: LongRef,
        offsetRef: LongRef,
        selectionManager: c_2,
        kind: Int,
    ) : this(kind, anchorRef, selectionManager, offsetRef)

    override fun invoke() {
        when (kind) {
            0 -> c_2.i(
                selectionManager,
                anchorRef,
                offsetRef,
            )
            1 -> c_2.h(selectionManager, anchorRef, offsetRef)
            2 -> c_2.h(selectionManager, anchorRef, offsetRef)
            else -> c_2.i(selectionManager, anchorRef, offsetRef)
        }
    }
}
