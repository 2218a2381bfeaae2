/*
 * Holds one string constant, a tag named for the label's text.
 */
package zendesk.ui.android.conversation.messagelabel

internal object MessageLabelTestTags {

    const val MessageLabelTextTestTag: String = "MessageLabelTextTestTag"
}
