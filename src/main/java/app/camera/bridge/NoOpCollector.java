/*
 * Flow collector that drops every emitted value and returns Unit at once without suspending,
 * shared as one stateless instance.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
