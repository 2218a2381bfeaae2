// Stand-in for html.TagRendererRegistry, Markwon's MarkwonHtmlRenderer under a short name: the
// tag handler of each tag name.
package html

import render.RenderVisitor

class TagRendererRegistry {
  fun interface Handler {
    fun handle(visitor: RenderVisitor, registry: TagRendererRegistry, element: HtmlElement)
  }

  private val handlers = HashMap<String, Handler>()

  fun register(name: String, handler: Handler) {
    handlers[name] = handler
  }

  fun handlerFor(name: String): Handler? = handlers[name]
}
