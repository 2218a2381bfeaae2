package velnonor;

import java.util.ArrayList;
import java.util.List;

/**
 * An element that holds child nodes, in document order.
 */
public abstract class SvgContainer extends SvgNode {
   public final List<SvgNode> children = new ArrayList<>();

   public void addChild(SvgNode child) {
      children.add(child);
   }
}
