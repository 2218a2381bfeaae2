// Stand-in for html.HtmlElement, the element of Markwon's HTML plugin under a short name: its tag
// name, whether its closing tag was read, and its child elements.
package html

class HtmlElement(@JvmField val name: String) {
  @JvmField var children: MutableList<HtmlElement>? = null
  private var closed = false

  fun close() {
    closed = true
  }

  fun isClosed(): Boolean = closed
}
