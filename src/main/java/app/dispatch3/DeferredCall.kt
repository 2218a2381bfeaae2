/*
 * Packs one of three deferred calls into a Runnable: each constructor stores a kind tag, two ints
 * and two object references in the same fields, and run switches on the tag, casting the
 * references back to the types that constructor took.
 */
package app.dispatch3

import android.view.ViewGroup
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.modules.toast.ToastModule
import com.swmansion.reanimated.nativeProxy.PseudoSelectorCallback
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import kotlin.jvm.internal.Ref

class DeferredCall : Runnable {

    /**
     * Set only by the constructors, to 0, 1 or 2; run sends 0 and 1 to their own branches and
     * anything else to the mount branch.
     */
    val kind: Int
    val number: Int
    val offset: Int
    val target: Any
    val payload: Any?

    constructor(
        getter: ToastModule,
        text: String,
        duration: Int,
        gravity: Int
    ) {
        kind = 0
        number = duration
        offset = gravity
        target = getter
        payload = text
    }

    constructor(
        manager: PseudoSelectorManager,
        event: Int,
        matcher: Int,
        callback: PseudoSelectorCallback
    ) {
        kind = 1
        number = event
        offset = matcher
        target = manager
        payload = callback
    }

    constructor(
        tag: Int,
        index: Int,
        visitor: Ref.IntRef,
        container: ViewGroup
    ) {
        kind = 2
        number = tag
        offset = index
        target = visitor
        payload = container
    }

    /**
     * Argument order differs per branch: the first two calls take the target first, while the last
     * takes both ints before the two references.
     */
    override fun run() {
        when (kind) {
            0 -> ToastModule.b(target as ToastModule, payload as String, number, offset)
            1 -> PseudoSelectorManager.f(
                target as PseudoSelectorManager,
                number,
                offset,
                payload as PseudoSelectorCallback
            )
            else -> SurfaceMountingManager.d(
                number,
                offset,
                target as Ref.IntRef,
                payload as ViewGroup
            )
        }
    }
}
