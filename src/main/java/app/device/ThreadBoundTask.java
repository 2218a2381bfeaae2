/*
 * Adapts a Function0 to Callable: call optionally sets ThreadLocalHolder's flag to TRUE, records
 * the running thread in the shared AtomicReference and returns the task's result, then always
 * removes the flag, even when markThread was false.
 */
package app.device;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class ThreadBoundTask implements Callable {

    public final boolean markThread;

    public final AtomicReference threadRef;

    public final Function0 task;

    public ThreadBoundTask(boolean markThread, AtomicReference threadRef, Function0 task) {
        this.markThread = markThread;
        this.threadRef = threadRef;
        this.task = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Function0 task = this.task;
        AtomicReference workerThreadRef = this.threadRef;
        if (this.markThread) {
            ThreadLocalHolder.holder.set(Boolean.TRUE);
        }
        // Set before the task runs and never reset, so after call returns the reference still
        // names the last thread that ran it.
        workerThreadRef.set(Thread.currentThread());
        try {
            return task.invoke();
        } finally {
            // The thread-local marker is cleared whether or not the task throws.
            ThreadLocalHolder.holder.remove();
        }
    }
}
