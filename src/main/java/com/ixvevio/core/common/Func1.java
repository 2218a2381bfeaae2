/*
 * One-argument function returning a result, called through func.
 */
package com.ixvevio.core.common;

public interface Func1<T, TResult> {
    TResult func(T arg);
}
