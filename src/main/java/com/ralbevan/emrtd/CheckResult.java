/*
 * Enumerates the three results a check can report.
 */
package com.ralbevan.emrtd;

public enum CheckResult {
    SUCCESS, FAILED, UNAVAILABLE
}
