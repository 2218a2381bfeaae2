/*
 * Places two layers on each invocation, and reads secondY when it is invoked, so later writes to
 * that reference move the second layer.
 */
package app.camera.bridge

import kotlin.jvm.internal.Ref

class DualRangeDrawer(
    val firstLayer: H1.U_2,
    val firstX: Int,
    val firstY: Int,
    val secondLayer: H1.U_2,
    val secondX: Int,
    val secondY: Ref.IntRef,
) : (Any) -> Any {
    override operator fun invoke(p1: Any): Any {
        p1 as H1.T
        H1.T.q(p1, firstLayer, firstX, firstY)
        H1.T.q(p1, secondLayer, secondX, secondY.element)
        return kotlin.Unit
    }
}
