/*
 * A singleton no-argument function whose invoke returns Kotlin's shared empty list.
 */
package app.reflect;

import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class EmptyListSupplier implements Function0 {
    public static final EmptyListSupplier INSTANCE = new EmptyListSupplier();

    @Override
    public final Object invoke() {
        // Reading this static field makes sure KnownNames is initialized before the list is
        // returned.
        Set set = KnownNames.NAMES;
        return EmptyList.INSTANCE;
    }
}
