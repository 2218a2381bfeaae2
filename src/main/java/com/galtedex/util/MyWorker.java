/*
 * A WorkManager job that only writes a debug log line and reports success, so it is never retried.
 */
package com.galtedex.util;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class MyWorker extends Worker {
    @Override
    public Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }

    /**
     * WorkManager's default factory needs this two-argument constructor.
     */
    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}
