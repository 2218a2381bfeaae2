// Stand-in for HtmlTagHandler of the Zendesk UI core (not in the first commit): Companion.a(match)
// gives the tag name of a matched HTML tag, in lower case.
package zendesk.core.ui.android.internal.xml.richtext

class HtmlTagHandler {
  companion object {
    fun a(match: MatchResult): String {
      val tag = match.groupValues.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: match.value
      return tag.trim('<', '>', '/', ' ').substringBefore(' ').lowercase()
    }
  }
}
