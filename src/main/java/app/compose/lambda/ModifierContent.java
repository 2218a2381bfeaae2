/*
 * Acts as a restart lambda that Compose calls with a composer and an Integer. It calls one
 * composable again with the saved modifier, content and changed flags. Kinds 0, 1 and 3 call c, d
 * and b on C0.o_2, and kind 2 calls d on C0.v_2. Any other kind takes the default, which calls a
 * on C0.o_2. The Integer argument is only type-checked, and its value is ignored.
 */
package app.compose.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls a composable taking a modifier and content again.
 */
public final class ModifierContent implements Function2 {

    /** Modifier passed to the composable. */
    public final j1.o_2 modifier;

    /** Content passed to the composable. */
    public final androidx.compose.runtime.internal.a_2 content;

    /** Changed flags of the original call. */
    public final int flags;

    /** Selects which composable is called. */
    public final int kind;

    public ModifierContent(j1.o_2 modifier, androidx.compose.runtime.internal.a_2 content, int flags, int kind) {
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        T0.k_2 composer = (T0.k_2) o;
        ((Integer) o2).getClass();
        switch (this.kind) {
            case 0: {
                // flags | 1 sets the lowest bit before T0.h_2.A receives it. For example, saved
                // flags 6 become 7, and flags already odd pass through unchanged. Every branch
                // applies this same step, so only the called method differs between kinds.
                int updateChangedFlags = T0.h_2.A(flags | 1);
                j1.o_2 modifier = this.modifier;
                androidx.compose.runtime.internal.a_2 content = this.content;
                C0.o_2.c(modifier, content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags2 = T0.h_2.A(flags | 1);
                j1.o_2 modifier2 = this.modifier;
                androidx.compose.runtime.internal.a_2 content2 = this.content;
                C0.o_2.d(modifier2, content2, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                int updateChangedFlags3 = T0.h_2.A(flags | 1);
                j1.o_2 modifier3 = this.modifier;
                androidx.compose.runtime.internal.a_2 content3 = this.content;
                C0.v_2.d(modifier3, content3, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                int updateChangedFlags4 = T0.h_2.A(flags | 1);
                j1.o_2 modifier4 = this.modifier;
                androidx.compose.runtime.internal.a_2 content4 = this.content;
                C0.o_2.b(modifier4, content4, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags5 = T0.h_2.A(flags | 1);
                j1.o_2 modifier5 = this.modifier;
                androidx.compose.runtime.internal.a_2 content5 = this.content;
                C0.o_2.a(modifier5, content5, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            }
        }
    }
}
