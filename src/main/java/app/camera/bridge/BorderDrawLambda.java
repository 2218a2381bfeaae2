/*
 * Draws one straight line in the stored color onto the draw scope passed to invoke. Variant 0
 * draws it parallel to the y axis, and any other variant draws it parallel to the x axis. In both
 * cases the stroke width and the distance from the edge come from the same m0(inset) value.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BorderDrawLambda implements Function1 {
    public final int variant;
    public final float inset;
    public final long color;

    public BorderDrawLambda(long j, float f, int i) {
        this.variant = i;
        this.inset = f;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // vertical line along the start edge, offset by half the stroke width
                androidx.compose.ui.graphics.drawscope.a_2 drawScope = (androidx.compose.ui.graphics.drawscope.a_2) obj;
                // Example: if m0(inset) returns 4, the stroke is 4 wide and the line runs at x =
                // 2, half the width in.
                float strokeWidth = drawScope.m0(inset);
                float startX = drawScope.m0(inset) / 2.0f;
                // The high 32 bits hold the x float's raw bits and the low 32 hold the y float's.
                // Masking y with 0xffffffffL stops a negative int's sign extension from
                // overwriting x.
                long start = (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(0.0f) & 0xffffffffL;
                float endX = drawScope.m0(inset) / 2.0f;
                // The end y is the low half of e() read back as a float, so the line spans from 0
                // to that value.
                float height = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL));
                long end = (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;

                androidx.compose.ui.graphics.drawscope.a_2.C0(drawScope, this.color, start, end, strokeWidth, 0, 496);
                return Unit.INSTANCE;
            default:
                // horizontal line along the top edge, offset by half the stroke width
                androidx.compose.ui.graphics.drawscope.a_2 drawScope2 = (androidx.compose.ui.graphics.drawscope.a_2) obj;
                float strokeWidth2 = drawScope2.m0(inset);
                float startY = drawScope2.m0(inset) / 2.0f;
                long start2 = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL;
                // The high half of e() gives the end x; shifting right by 32 and casting to int
                // keeps exactly those bits.
                float width = Float.intBitsToFloat((int) (drawScope2.e() >> 32));
                float endY = drawScope2.m0(inset) / 2.0f;
                long end2 = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL;

                androidx.compose.ui.graphics.drawscope.a_2.C0(drawScope2, this.color, start2, end2, strokeWidth2, 0, 496);
                return Unit.INSTANCE;
        }
    }
}
