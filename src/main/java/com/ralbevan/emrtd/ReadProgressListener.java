/*
 * Progress callbacks; CardSessionOpener calls onNewUpdate only on a non-null listener.
 */
package com.ralbevan.emrtd;

public interface ReadProgressListener {
    void onNewUpdate(EmrtdStep emrtdStep);

    void onFileReadProgress(int step, int dataSize);
}
