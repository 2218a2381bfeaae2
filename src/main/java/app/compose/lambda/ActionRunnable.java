/*
 * Wraps a Function0 as a Runnable so it can be posted to a Handler or executor. The kind fixed at
 * construction picks, on every run, whether the function is invoked in place or passed to one of
 * several static methods. Both fields are final, so one instance always takes the same branch.
 */
package app.compose.lambda;

import androidx.compose.ui.platform.AndroidComposeView;

import com.ixrevan.sns.internal.features.presentation.prooface.c_2$s;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.c_2$a;
import com.ixrevan.sns.internal.util.camera.c_2$b;

import expo.modules.core.logging.PersistentFileLogSerialDispatchQueue;
import expo.modules.kotlin.runtime.MainRuntime;
import expo.modules.kotlin.runtime.WorkletRuntime;

import kotlin.jvm.functions.Function0;

import zendesk.talk.android.compat.TalkListenableFuture;

/**
 * Runnable that runs a captured function, either directly or by handing it to the target
 * selected by {@code kind}.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Kinds 0, 1, 2, 13 and 14 invoke the function on the calling thread. Kinds 3 to 12 each pass
     * it to a different static method. Any other value, including a negative one, takes the
     * default branch.
     */
    public final int kind;
    public final Function0 action;

    public ActionRunnable(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Function0 action = this.action;
        switch (kind) {
            case 0: ((Function0)action).invoke(); return;
            case 1: {
                Class cls = AndroidComposeView.s1;
                ((Function0)action).invoke();
                return;
            }
            case 2: ((Function0)action).invoke(); return;
            case 3: MainRuntime.a(action); return;
            case 4: MainRuntime.b(action); return;
            case 5: WorkletRuntime.a(action); return;
            case 6: c_2$s.a(action); return;
            case 7: c_2$a.a(action); return;
            case 8: com.ixrevan.sns.internal.fingerprint.tools.threading.a_2.b(action); return;
            case 9: c_2$b.a(action); return;
            case 10: c_2$b.c(action); return;
            case 11: c_2$b.b(action); return;
            case 12: PersistentFileLogSerialDispatchQueue.a(action); return;
            case 13: ((Function0)action).invoke(); return;
            case 14: ((Function0)action).invoke(); return;
            default: TalkListenableFuture.a(action); return;
        }
    }
}
