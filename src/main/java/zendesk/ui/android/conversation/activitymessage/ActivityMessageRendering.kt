/*
 * Wraps an ActivityMessageState for Renderer updates. Only internal code can construct it.
 */
package zendesk.ui.android.conversation.activitymessage

class ActivityMessageRendering internal constructor(val state: ActivityMessageState = ActivityMessageState())
