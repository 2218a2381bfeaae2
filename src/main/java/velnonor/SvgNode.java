/*
 * Each subclass returns its element's tag name through getTagName.
 */
package velnonor;

/**
 * Base of every node of the SVG document tree; each element names its tag.
 */
public abstract class SvgNode {
   public abstract String getTagName();
}
