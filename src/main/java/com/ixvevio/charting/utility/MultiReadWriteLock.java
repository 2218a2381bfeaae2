/*
 * Forwards each lock call to every non-null lock in the wrapped collection. The constructor stores
 * the collection reference it is given, so the locks are read from that collection at each call.
 */
package com.ixvevio.charting.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One lock over the locks of a collection (the data series of stacked series): it takes them in
 * collection order and releases them in reverse.
 */
public final class MultiReadWriteLock implements IReadWriteLock {
    private final Collection<IReadWriteLock> locks;

    public MultiReadWriteLock(Collection<IReadWriteLock> locks) {
        this.locks = locks;
    }

    /**
     * Built fresh on every call and skipping null entries, so the collection must hold the same
     * locks between a lock call and its unlock, or a different set would be released.
     */
    private List<IReadWriteLock> snapshot() {
        final List<IReadWriteLock> list = new ArrayList<>();
        for (IReadWriteLock lock : locks) {
            if (lock != null) {
                list.add(lock);
            }
        }
        return list;
    }

    @Override
    public void readLock() {
        for (IReadWriteLock lock : snapshot()) {
            lock.readLock();
        }
    }

    @Override
    public void readUnlock() {
        final List<IReadWriteLock> list = snapshot();
        // With locks A then B, readLock takes A and then B, and readUnlock releases B and then A.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).readUnlock();
        }
    }

    @Override
    public void writeLock() {
        for (IReadWriteLock lock : snapshot()) {
            lock.writeLock();
        }
    }

    @Override
    public void writeUnlock() {
        final List<IReadWriteLock> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).writeUnlock();
        }
    }
}
