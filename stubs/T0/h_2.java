// Stand-in for Compose runtime's RecomposeScopeImplKt under its shrunk name T0.h_2: A is
// updateChangedFlags.
package T0;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class h_2 {
    private h_2() {}

    public static int A(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
