/*
 * Holds the menu options, EndConversation then DownloadTranscript, passed in that order.
 */
package zendesk.ui.android.conversation.optionmenu

import Bj.j_2

internal object OptionMenuConstants {

    val Options = j_2.g(listOf(OptionMenuType.EndConversation, OptionMenuType.DownloadTranscript))
}
