/*
 * Holds the message text and a colour int. A textColor of 0 tells the view to use its default
 * colour.
 */
package zendesk.ui.android.conversation.activitymessage

data class ActivityMessageState(internal val text: String = "", internal val textColor: Int = 0)
