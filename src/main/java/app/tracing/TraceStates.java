/*
 * Holds one shared empty ArrayBasedTraceState, built once when the class loads.
 */
package app.tracing;

import java.util.Collections;
import java.util.List;

public abstract class TraceStates {
    public static final ArrayBasedTraceState EMPTY;

    static {
        List list = Collections.EMPTY_LIST;
        EMPTY = new ArrayBasedTraceState();
    }
}
