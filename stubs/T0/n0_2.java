// Stand-in for Compose runtime's RecomposeScopeImpl under its shrunk name T0.n0_2: d is the lambda
// that recomposes the scope, with the composer and the changed flags.
package T0;

import kotlin.jvm.functions.Function2;

public class n0_2 {
    public Function2<Object, Object, Object> d;
}
