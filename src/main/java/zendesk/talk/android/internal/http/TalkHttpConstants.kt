/*
 * Holds the variant tag that HttpModule passes into the user-agent interceptor.
 */
package zendesk.talk.android.internal.http

internal object TalkHttpConstants {
    const val USER_AGENT_VARIANT = "Talk"
}
