/*
 * An immutable trace-state value whose entry list is always the shared empty list. Equality and
 * hash depend only on that list, so any two instances are equal.
 */
package app.tracing;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ArrayBasedTraceState {
    public final List entries;

    public ArrayBasedTraceState() {
        Objects.requireNonNull(Collections.EMPTY_LIST, "Null entries");
        this.entries = Collections.EMPTY_LIST;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ArrayBasedTraceState)) {
            return false;
        }
        return this.entries.equals(((ArrayBasedTraceState) obj).entries);
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the list hash; the empty list hashes to 1, so the result is
        // 1000002.
        return this.entries.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return org.bouncycastle.jcajce.provider.digest.a_2.n(new StringBuilder("ArrayBasedTraceState{entries="), Collections.EMPTY_LIST, "}");
    }
}
