/*
 * Outcome of a record-audio permission request, as mapped by PermissionHelper.
 */
package zendesk.talk.android.internal.call.setup.permissions

/** @suppress */
internal enum class PermissionResult {
    GRANTED,
    DENIED,
    DENIED_NEVER_ASK_AGAIN,
}
