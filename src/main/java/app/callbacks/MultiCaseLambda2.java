/*
 * A one-argument Kotlin function object that holds one captured callback. Depending on the kind,
 * it forwards the argument and callback to a static helper, invokes the callback directly, or
 * wraps the call with extra work. Kinds 0 to 13 each have their own case, and any other value
 * takes the default. The argument is cast per kind, so a mismatched argument throws
 * ClassCastException.
 */
package app.callbacks;

import nodes.TraversableNode;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.jalderix.nitro.galtedex.AppStateStatus;
import com.jalderix.nitro.galtedex.HybridAppStateModule;

import dispatch.DispatchRunnable;

import expo.modules.kotlin.records.Record;
import expo.modules.kotlin.records.formatters.PropertySelector;
import expo.modules.ui.textfield.TextFieldSharedKt;

import gestures.GestureNode;

import input.TextFieldValue;

import snapshot.ProxyCodes;
import snapshot.SnapshotHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.delegates.FormMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity;
import zendesk.ui.android.conversation.form.FormViewKt;

public final class MultiCaseLambda2 implements Function1 {
    /**
     * Kinds 4, 9 and 10 call this callback directly in invoke; the other kinds pass it on to
     * another method or to a runnable.
     */
    public final Function1 callback;
    public final int kind;

    public MultiCaseLambda2(int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FormMessageContainerAdapterDelegate.ViewHolder.d(this.callback, (Boolean) obj);
            case 1:
                return FormMessageContainerAdapterDelegate.ViewHolder.b(this.callback, (Boolean) obj);
            case 2:
                return TextMessageContainerAdapterDelegate.ViewHolder.k((String) obj, this.callback);
            case 3:
                return TextMessageContainerAdapterDelegate.ViewHolder.l((String) obj, this.callback);
            case 4:
                return this.callback.invoke((Long) obj);
            case 5:
                // Deliver the drawable to the callback on the main thread
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(9, this.callback, (Drawable) obj));
                return Unit.INSTANCE;
            case 6:
                return HybridAppStateModule.notifyListener(this.callback, (AppStateStatus) obj);
            case 7:
                return PropertySelector.ActionBuilderForRecord.j(this.callback, (Record) obj);
            case 8:
                return TextFieldSharedKt.a(this.callback, (TextFieldValue) obj);
            case 9:
                // A node that is not a GestureNode throws IllegalStateException; otherwise the
                // callback receives the node's gesture, and its result is cast to Boolean.
                TraversableNode current = (TraversableNode) obj;
                if (!(current instanceof GestureNode)) {
                    throw new IllegalStateException("Node is not a GestureNode instance");
                }
                return (Boolean) this.callback.invoke(((GestureNode) current).gesture);
            case 10:
                SnapshotHandle snapshot = (SnapshotHandle) this.callback.invoke((androidx.compose.runtime.snapshots.a_2) obj);
                // Mark the new snapshot's id as open
                synchronized (ProxyCodes.lock) {
                    ProxyCodes.openIds = ProxyCodes.openIds.set(snapshot.getId());
                    Unit result = Unit.INSTANCE;
                }
                // Unlike most kinds that run work here, this kind returns the snapshot produced by
                // the callback rather than Unit.
                return snapshot;
            case 11:
                return MessagingActivity.f(this.callback, (Boolean) obj);
            case 12:
                return FormViewKt.d(this.callback, (Boolean) obj);
            case 13:
                return FormViewKt.c(this.callback, (Boolean) obj);
            // Any kind outside 0 to 13 lands here and treats the argument as a Boolean.
            default:
                return FormViewKt.g(this.callback, (Boolean) obj);
        }
    }
}
