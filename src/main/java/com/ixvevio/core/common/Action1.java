/*
 * One-argument callback with no result, run through execute.
 */
package com.ixvevio.core.common;

public interface Action1<T> {
    void execute(T arg);
}
