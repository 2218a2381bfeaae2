/*
 * Holds the test tag that NoticeMessage puts on its outer Box.
 */
package zendesk.ui.android.common.noticemessage

internal object NoticeMessageConstants {
  public const val NoticeMessageTestTag: String = "ZUINoticeMessageTitleTag"
}
