/*
 * Builds MyWorker through WorkManager's test builder on the Robolectric application, then calls
 * doWork directly and expects a plain success result.
 */
package com.galtedex.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void scheduledJobSucceeds() {
        Context context = RuntimeEnvironment.getApplication();
        // The builder needs an executor for background work, but doWork below runs synchronously
        // on the test thread, so the result is available at once.
        MyWorker worker = TestWorkerBuilder.from(context, MyWorker.class, Executors.newSingleThreadExecutor()).build();
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
    }
}
