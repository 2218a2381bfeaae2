// Stand-in for app.reflect.KnownNames, a kotlin-reflect table of names under a renamed name that
// can't be told: NAMES, which EmptyListSupplier only loads (it reads none of the names).
package app.reflect;

import java.util.Collections;
import java.util.Set;

public final class KnownNames {
    public static final Set<String> NAMES = Collections.emptySet();

    private KnownNames() {}
}
