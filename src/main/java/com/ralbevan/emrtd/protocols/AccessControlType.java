/*
 * Lists the two access control protocol kinds, BAC and PACE.
 */
package com.ralbevan.emrtd.protocols;

public enum AccessControlType {
    BAC,
    PACE,
}
