/*
 * Fires a RemoteAction through TextClassificationComposables.sendAction when its menu item is
 * clicked, and always returns Unit. A PendingIntent.CanceledException from the send is caught, so
 * a cancelled action ends the click quietly instead of propagating.
 */
package C0;

import android.app.PendingIntent;
import android.app.RemoteAction;
import app.compose.lambda.TextClassificationComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The action of a remote action's menu item (kind 2): sends the action; a cancelled one is dropped. */
public final class c_2 implements Function1<Object, Object> {
    private final RemoteAction action;
    private final int kind;

    public c_2(RemoteAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object session) {
        try {
            TextClassificationComposables.sendAction(action);
        } catch (PendingIntent.CanceledException ignored) {
            // the sender cancelled the action
        }
        return Unit.INSTANCE;
    }
}
