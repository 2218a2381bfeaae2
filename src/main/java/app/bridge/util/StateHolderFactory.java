/*
 * Returns an O0.u_2 built by g1.k_2.f from a reusable Function0, then writes the given callback
 * into it on every call.
 */
package app.bridge.util;

import kotlin.jvm.functions.Function0;

public abstract class StateHolderFactory {
    public static final O0.u_2 rememberFunctionState(Function0 onDirection, T0.G_2 composerImpl) {
        Object[] objArr = new Object[0];
        H0.E_2 saver = O0.u_2.b;
        boolean changed = composerImpl.f(onDirection);
        Object remembered = composerImpl.M();
        // The N0.e3_2 wrapping onDirection is rebuilt only when f flags it or M yields the
        // T0.j_2.a marker.
        if (changed || remembered == T0.j_2.a) {
            remembered = new N0.e3_2(6, onDirection);
            composerImpl.m0(remembered);
        }
        O0.u_2 pagerScrollState = (O0.u_2) g1.k_2.f(objArr, saver, (Function0) remembered, composerImpl, 0);
        ((T0.F0_2) pagerScrollState.a.G).setValue(onDirection);
        return pagerScrollState;
    }
}
