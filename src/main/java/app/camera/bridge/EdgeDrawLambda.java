/*
 * Provides two shared draw callbacks, Start and End. Each unwraps a draw scope, an Offset's packed
 * value and a Color's value from its three arguments. It passes them to SliderContent.drawEdge
 * with the SliderContent.Start or SliderContent.End constant chosen by variant; any variant other
 * than 0 behaves as End.
 */
package app.camera.bridge;

import callbacks.ComposableAction;
import geometry.Offset;
import graphics.Color;

import kotlin.Unit;

public final class EdgeDrawLambda implements ComposableAction {
    public final int variant;
    public static final EdgeDrawLambda Start = new EdgeDrawLambda(0);
    public static final EdgeDrawLambda End = new EdgeDrawLambda(1);

    public EdgeDrawLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SliderContent sliderContent;
        switch (this.variant) {
            case 0:
                androidx.compose.ui.graphics.drawscope.a_2 drawScope = (androidx.compose.ui.graphics.drawscope.a_2) obj;
                // Offset and Color are unboxed to their raw longs here, so drawEdge receives
                // packed values rather than objects.
                long j = ((Offset) obj2).packedValue;
                long j2 = ((Color) obj3).value;

                sliderContent = SliderContent.instance;
                SliderContent.drawEdge(drawScope, j, SliderContent.Start, j2);
                return Unit.INSTANCE;
            default:
                androidx.compose.ui.graphics.drawscope.a_2 drawScope2 = (androidx.compose.ui.graphics.drawscope.a_2) obj;
                long j3 = ((Offset) obj2).packedValue;
                long j4 = ((Color) obj3).value;

                sliderContent = SliderContent.instance;
                SliderContent.drawEdge(drawScope2, j3, SliderContent.End, j4);
                return Unit.INSTANCE;
        }
    }
}
