// Stands in for the obfuscated saved-state flow: a MutableStateFlow whose value o() sets.
package app.flow;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.k_2;

public final class MutableHintFlow implements k_2 {
    public final MutableStateFlow<Object> flow;

    public MutableHintFlow(Object initial) {
        flow = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public void o(Object value) {
        flow.setValue(value);
    }
}
