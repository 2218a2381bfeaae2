/*
 * Maps the ordinal of each PropertyAccessorRenderingPolicy constant to a case number (PRETTY 1,
 * DEBUG 2, NONE 3). The table is filled once when the class loads and is used for int-based
 * switches over that policy.
 */
package app.renderer;

import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;

public abstract class PropertyAccessorSwitchMap {

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy;

    static {
        // Any constant not assigned below stays 0. Each try catches NoSuchFieldError, so a
        // constant missing at run time leaves its slot at 0 instead of breaking initialization.
        int[] iArr = new int[PropertyAccessorRenderingPolicy.values().length];
        try {
            iArr[PropertyAccessorRenderingPolicy.PRETTY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PropertyAccessorRenderingPolicy.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PropertyAccessorRenderingPolicy.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy = iArr;
    }
}
