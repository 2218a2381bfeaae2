/*
 * Holds every argument for one call to b4_2.a on the stored owner, so that call can be re-run
 * later as a Function2 that receives only the composer and a boxed flags value.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import N0.b4_2;
import N0.n6_2;

public final class ComposeSurfaceLambda implements Function2 {
    public final b4_2 owner;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final m0.i_2 state;

    public final j1.o_2 modifier;

    public final n6_2 style;

    public final q1.a0_2 shape;

    public final float firstSize;

    public final float secondSize;

    /**
     * Passed on with its low bit forced on: a stored 4 reaches the call as A(5), while an odd
     * value is unchanged before A.
     */
    public final int changed;

    /**
     * Forwarded exactly as stored, as the last argument, without the low-bit change applied to
     * changed.
     */
    public final int defaultFlags;

    public ComposeSurfaceLambda(b4_2 owner, boolean firstFlag, boolean secondFlag, m0.i_2 state, j1.o_2 modifier, n6_2 style, q1.a0_2 shape, float firstSize, float secondSize, int changed, int defaultFlags) {
        this.owner = owner;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.state = state;
        this.modifier = modifier;
        this.style = style;
        this.shape = shape;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        this.owner.a(this.firstFlag, this.secondFlag, this.state, this.modifier, this.style, this.shape, this.firstSize, this.secondSize, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
