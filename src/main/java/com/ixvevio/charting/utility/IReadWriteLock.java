/*
 * Read and write locking in pairs: each lock call must be followed by its matching unlock.
 */
package com.ixvevio.charting.utility;

public interface IReadWriteLock {
    void readLock();

    void readUnlock();

    void writeLock();

    void writeUnlock();
}
