/*
 * Constant string identifiers, each prefixed ZUI, for the composer field, its placeholder text,
 * and the attachment and send buttons and icons.
 */
package zendesk.ui.android.conversation.composer

object MessageComposerTestTags {

    const val ComposerFieldTestTag = "ZUIComposerFieldTestTag"
    const val ComposerFieldPlaceholderTextTestTag = "ZUIComposerFieldPlaceholderTextTestTag"

    const val AttachmentButtonTestTag = "ZUIAttachmentButtonTestTag"
    const val AttachmentIconTestTag = "ZUIAttachmentIconTestTag"
    const val SendButtonTestTag = "ZUISendButtonTestTag"
    const val SendIconTestTag = "ZUISendIconTestTag"
}
