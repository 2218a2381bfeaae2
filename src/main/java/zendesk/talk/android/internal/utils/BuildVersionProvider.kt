/*
 * Lets callers ask whether the device runs Android 11 (API 30) or 12 (API 31) or later.
 */
package zendesk.talk.android.internal.utils

/** The device's Android version, as far as the call SDK asks about it. */
internal interface BuildVersionProvider {
    fun isAndroid11AndAbove(): Boolean

    fun isAndroid12AndAbove(): Boolean
}
