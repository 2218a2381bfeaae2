/*
 * Packs twelve Function0 bodies into one class, each working on the single state captured at
 * construction, with kind choosing the body. Kinds 0 to 2 return the state's value and fail on
 * null, while kind 6 returns it even when null. Kinds 3 to 5 write the state. Kinds 7 and up wrap,
 * call or return what the state holds.
 */
package app.compose.lambda;

import N0.N1_2;

import T0.J0_2;
import T0.a0_2;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Function0 that reads or updates a captured state, selected by {@code kind}.
 */
public final class StateReader implements Function0 {

    public final int kind;
    public final a0_2 state;

    public StateReader(a0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                H1.o_2 constraints = (H1.o_2) state.getValue();
                if (constraints == null) {
                    // If n0.a_2.d returns, the throw that follows still ends the branch, so a null
                    // value never escapes kinds 0 to 2.
                    n0.a_2.d("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return constraints;
            }
            case 1: {
                H1.o_2 constraints2 = (H1.o_2) state.getValue();
                if (constraints2 == null) {
                    n0.a_2.d("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return constraints2;
            }
            case 2: {
                H1.o_2 constraints3 = (H1.o_2) state.getValue();
                if (constraints3 == null) {
                    n0.a_2.d("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                return constraints3;
            }
            case 3: {
                a0_2 visibleState = this.state;
                // Flips a Boolean state, so true becomes false and false becomes true. A null
                // value fails on unboxing.
                visibleState.setValue(!(Boolean) visibleState.getValue());
                return Unit.INSTANCE;
            }
            case 4: {
                Unit unit = Unit.INSTANCE;
                // Writes the same Unit value on every call and returns it.
                this.state.setValue(unit);
                return unit;
            }
            case 5: {
                a0_2 trailingIconState = this.state;
                ((N1_2) trailingIconState.getValue()).getClass();
                // The getClass call just above throws NullPointerException when the state holds
                // null. So a fresh N1_2 is stored only over a non-null value.
                trailingIconState.setValue(new N1_2());
                return Unit.INSTANCE;
            }
            case 6: {
                return (H1.o_2) state.getValue();
            }
            case 7: {
                Function1 subscription = (Function1) state.getValue();
                return new q0.i_2(subscription);
            }
            case 8: {
                Function1 subscribe = (Function1) state.getValue();
                return new r0.h_2(subscribe);
            }
            case 9: {
                s0.z_2 resolvedColor = (s0.z_2) ((Function0) state.getValue()).invoke();
                return resolvedColor;
            }
            case 10: {
                J0_2 backStack = this.state;
                // Only this kind tolerates a null state field, returning null instead of reading
                // it. Every other kind dereferences state.
                if (backStack != null) {
                    List stack = (List) backStack.getValue();
                    return stack;
                }
                return null;
            }
            default: {
                Boolean filteringState = (Boolean) state.getValue();
                // booleanValue() serves only to throw on null, so the Boolean returned is never
                // null.
                filteringState.booleanValue();
                return filteringState;
            }
        }
    }
}
