/*
 * Passes a Kotlin Result value through: a success value is returned as is, and a failure comes
 * back as a new failure carrying the same exception.
 */
package com.ixrevan.sns.internal.fingerprint.tools;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class ResultUnwrapper {
    public static final Object unwrapResult(Object obj) {
        if (!(obj instanceof Result.Failure)) {
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        if (obj instanceof Result.Failure) {
            return ResultKt.createFailure(((Result.Failure) obj).exception);
        }
        throw new NoWhenBranchMatchedException();
    }
}
