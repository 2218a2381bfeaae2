/*
 * Reads five-bit fields from an int. Also submits a runner to SharedExecutors.executor inside a
 * DispatchTask, returning Unit on success or a Kotlin Result failure wrapping whatever submit
 * threw.
 */
package app.util;

import app.device.SharedExecutors;
import app.tasks3.DispatchTask;
import com.zalmeza.android.fpjs_pro_internal.kg;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public abstract class SubmitUtil {
    public static final int extractBits(int i ,int i2) {
        // For example, i=96 and i2=5 give 3.
        return (i >> i2) & 31;
    }

    public static final Object submitTask(kg function0Runner) {
        try {
            Result.Companion companion = Result.Companion;
            SharedExecutors.executor.submit(new DispatchTask(function0Runner, 27));
            return Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            return ResultKt.createFailure(th);
        }
    }
}
