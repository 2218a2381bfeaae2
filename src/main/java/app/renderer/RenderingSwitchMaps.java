/*
 * Builds two ordinal-to-case tables when the class loads: one for RenderingFormat (PLAIN 1, HTML
 * 2) and one for ParameterNameRenderingPolicy (ALL 1, ONLY_NON_SYNTHESIZED 2, NONE 3). Code can
 * then switch on either enum through ints.
 */
package app.renderer;

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public abstract class RenderingSwitchMaps {

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$RenderingFormat;

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$ParameterNameRenderingPolicy;

    static {
        // The length follows the enum at run time; any constant not assigned below maps to 0,
        // which matches no case.
        int[] iArr = new int[RenderingFormat.values().length];
        // Catching NoSuchFieldError keeps initialization going when a constant is missing at run
        // time, leaving its slot at 0.
        try {
            iArr[RenderingFormat.PLAIN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RenderingFormat.HTML.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$RenderingFormat = iArr;
        // Each entry of this second table has its own try, so a gap in the first table or in this
        // one does not stop the remaining entries from being set.
        int[] iArr2 = new int[ParameterNameRenderingPolicy.values().length];
        try {
            iArr2[ParameterNameRenderingPolicy.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[ParameterNameRenderingPolicy.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$ParameterNameRenderingPolicy = iArr2;
    }
}
