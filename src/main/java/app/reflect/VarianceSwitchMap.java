/*
 * A switch lookup table for Variance: IN_VARIANCE maps to case 1, INVARIANT to 2, and any other
 * constant to 0, the default branch.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

    static {
        int[] map = new int[Variance.values().length];
        try {
            map[Variance.IN_VARIANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Variance.INVARIANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = map;
    }
}
