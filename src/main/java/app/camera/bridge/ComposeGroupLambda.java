/*
 * Captures a content lambda, a modifier, four slot functions, a style and two float dimensions at
 * construction, and replays them in a single call to Z2_2.a each time invoke runs with a composer.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import N0.S2;
import N0.Z2_2;

public final class ComposeGroupLambda implements Function2 {
    public final androidx.compose.runtime.internal.a_2 content;

    public final j1.o_2 modifier;

    public final Function2 firstSlot;

    public final Function2 secondSlot;

    public final Function2 thirdSlot;

    public final Function2 fourthSlot;

    public final S2 style;

    public final float firstDimension;

    public final float secondDimension;

    public ComposeGroupLambda(androidx.compose.runtime.internal.a_2 content, j1.o_2 modifier, Function2 firstSlot, Function2 secondSlot, Function2 thirdSlot, Function2 fourthSlot, S2 style, float firstDimension, float secondDimension, int unused) {
        this.content = content;
        this.modifier = modifier;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.fourthSlot = fourthSlot;
        this.style = style;
        this.firstDimension = firstDimension;
        this.secondDimension = secondDimension;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The flags passed on are always A(7), whatever arrives in changedArg; changedArg is only
        // unboxed, so a null or a non-Integer throws before this call.
        Z2_2.a(this.content, this.modifier, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.style, this.firstDimension, this.secondDimension, (T0.k_2) composerArg, T0.h_2.A(7));
        return Unit.INSTANCE;
    }
}
