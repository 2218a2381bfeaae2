// Stand-in for render.RenderVisitor, Markwon's MarkwonVisitor under a short name: the text that
// the tag handlers render into.
package render

class RenderVisitor {
  val builder = StringBuilder()
}
