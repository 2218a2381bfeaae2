/*
 * Wraps a later call to a TalkJavaCompatListener as a Kotlin Function0. The listener, the argument
 * and a kind tag are fixed at construction, and invoke() routes the argument to
 * TalkListenableFuture$addListener$1 as either a result or an error.
 */
package zendesk.talk.android.compat;

import kotlin.jvm.functions.Function0;

public final class FutureResultCallback implements Function0 {
    public final int kind;
    public final Object argument;
    public final TalkJavaCompatListener listener;

    public FutureResultCallback(TalkJavaCompatListener talkJavaCompatListener, Object argument, int kind) {
        this.kind = kind;
        this.listener = talkJavaCompatListener;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // kind 0 passes the argument as is, any other kind passes it as an exception
        switch (this.kind) {
            case 0:
                return TalkListenableFuture$addListener$1.deliverResult(this.listener, this.argument);
            default:
                // If kind is not 0 and the argument is not an Exception, this cast throws a
                // ClassCastException.
                return TalkListenableFuture$addListener$1.deliverError(this.listener, (Exception) this.argument);
        }
    }
}
