/*
 * Tracks which threads are inside a timed task, between enter and exit, while tracking is on.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

import java.util.Collections

/**
 * Keeps, while [isEnabled], the threads that are running a timed task of the signals' collection
 * (between [enter] and [exit]), so that a hang can be told apart from a queued task.
 */
object ThreadStateGuard {
    @Volatile
    var isEnabled: Boolean = false

    private val running: MutableSet<Thread> = Collections.synchronizedSet(LinkedHashSet())

    /** The threads inside a timed task now. */
    val runningThreads: List<Thread> get() = synchronized(running) { running.toList() }

    fun enter() {
        // Nothing is added while tracking is off, but exit always removes. A thread that entered
        // before tracking was switched off still leaves the set.
        if (isEnabled) running.add(Thread.currentThread())
    }

    fun exit() {
        running.remove(Thread.currentThread())
    }

    /** Forgets the threads recorded so far. */
    fun reset() {
        running.clear()
    }
}
