/*
 * Maps each permission to the string name that reports use for it.
 */
package com.ixrevan.sns.internal.core.analytics

/** A permission as the analytics and the permission status report name it. */
enum class PermissionPayload(val value: String) {
    WRITE_SYSTEM_SETTINGS("writeSystemSettings"),
}
