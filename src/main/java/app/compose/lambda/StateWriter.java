/*
 * Packs twelve Function1 bodies into one class around one captured state, with kind choosing the
 * body. Most kinds store the argument, or a value derived from it, and return Unit. Kind 3 sets a
 * semantics property from the state's text. Kind 8 applies the function held in the state to a
 * Float and returns its result. The default passes the argument to that stored function.
 */
package app.compose.lambda;

import T0.a0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Function1 that writes its argument, or a value derived from it, into a captured state,
 * selected by {@code kind}.
 */
public final class StateWriter implements Function1 {

    public final int kind;
    public final a0_2 state;

    public StateWriter(a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        a0_2 state = this.state;
        switch (kind) {
            case 0: {
                H1.o_2 constraints = (H1.o_2) o;
                state.setValue(constraints);
                return Unit.INSTANCE;
            }
            case 1: {
                H1.o_2 constraints2 = (H1.o_2) o;
                state.setValue(constraints2);
                return Unit.INSTANCE;
            }
            case 2: {
                H1.o_2 constraints3 = (H1.o_2) o;
                state.setValue(constraints3);
                return Unit.INSTANCE;
            }
            case 3: {
                Q1.x_2 semantics = (Q1.x_2) o;
                // StringsKt.L is applied to the state's text, and the property is set only when it
                // returns false. The text is then read a second time and stored under key O.
                if (!StringsKt.L((CharSequence) state.getValue())) {
                    String value = (String) state.getValue();
                    // Reads the semantics property table before setting the property.
                    Ph.y_2[] properties = androidx.compose.ui.semantics.f_2.a;
                    semantics.a(androidx.compose.ui.semantics.d_2.O, value);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean triggered = (Boolean) o;
                // booleanValue() only makes a null argument throw before anything is stored. Kind
                // 5 repeats the same pattern.
                triggered.booleanValue();
                state.setValue(triggered);
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean appliedState = (Boolean) o;
                appliedState.booleanValue();
                state.setValue(appliedState);
                return Unit.INSTANCE;
            }
            case 6: {
                // P(0L) on the argument yields a packed long, which is wrapped in p1.b_2 before
                // being stored.
                long packed = ((H1.o_2) o).P(0L);
                state.setValue(new p1.b_2(packed));
                return Unit.INSTANCE;
            }
            case 7: {
                H1.o_2 constraints4 = (H1.o_2) o;
                state.setValue(constraints4);
                return Unit.INSTANCE;
            }
            case 8: {
                Float value = (Float) o;
                value.getClass();
                // value.getClass() makes a null argument fail first. The float result of the
                // stored function is boxed back to Float as the return value.
                return ((Number) ((Function1) state.getValue()).invoke(value)).floatValue();
            }
            case 9: {
                K0.g_2 toggle = (K0.g_2) o;
                // Stores toggle.b when toggle.c is true and toggle.a otherwise.
                state.setValue(toggle.c ? toggle.b : toggle.a);
                return Unit.INSTANCE;
            }
            case 10: {
                List data = (List) o;
                // A null state field is tolerated here and the list is dropped. Every other kind
                // dereferences state.
                if (state != null) {
                    state.setValue(data);
                }
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 10 calls the function held in the state with the p1.b_2
            // argument. It returns Unit whatever that function returns.
            default: {
                p1.b_2 minimumOffset = (p1.b_2) o;
                ((Function1) state.getValue()).invoke(minimumOffset);
                return Unit.INSTANCE;
            }
        }
    }
}
