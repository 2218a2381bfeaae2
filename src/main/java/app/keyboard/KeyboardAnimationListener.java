/*
 * Turns a six-argument callback into a KeyboardEvent dispatched through EventDispatcher. The
 * focused view, event view, surface id and React context are read from the shared
 * KeyboardAnimationCallback. Its state is refreshed with updateState before each dispatch, and
 * nothing is dispatched while no view is focused.
 */
package app.keyboard;

import functions.SixArgFunction;

import android.view.View;

import eventdispatch.EventDispatcher;

import events.KeyboardEvent;
import events.KeyboardEventData;

import kotlin.Unit;

public final class KeyboardAnimationListener implements SixArgFunction {
    public final KeyboardAnimationCallback state;

    public KeyboardAnimationListener(KeyboardAnimationCallback state) {
        this.state = state;
    }

    // invoke(int, int, double, double, double, double)
    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        // Arguments arrive boxed and are unboxed by cast, so the caller must pass two Integer
        // values and then four Double values, or a ClassCastException follows.
        int stateType = (int) arg1;
        int targetState = (int) arg2;
        double duration = (double) arg3;
        double height = (double) arg4;
        double progress = (double) arg5;
        double animationFraction = (double) arg6;

        KeyboardAnimationCallback state = this.state;
        View editText = state.focusedView;
        View anchor = state.eventView;

        if (editText == null) {
            return Unit.INSTANCE;
        }

        state.updateState();

        EventDispatcher.dispatch(state.reactContext,
            new KeyboardEvent(
                state.surfaceId,
                anchor.getId(),
                new KeyboardEventData(
                    editText.getId(),
                    duration,
                    height,
                    progress,
                    animationFraction,
                    stateType,
                    targetState
                )
            )
        );

        return Unit.INSTANCE;
    }
}
