/*
 * Receivers with equal, non-null, non-empty group names get each other's touches as slaves.
 */
package com.ixvevio.core.utility.touch;

/** A receiver that shares touches with the receivers of the same group on other surfaces. */
public interface IReceiveMotionEventGroup extends IReceiveMotionEvents {
    String getMotionEventGroup();
}
