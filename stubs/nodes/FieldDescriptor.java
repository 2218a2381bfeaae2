// Stands in for the markup tree node of the obfuscated markdown library (a commonmark-style Node):
// children are linked through firstChild/next, and accept hands the node to the visitor.
package nodes;

import render.MarkupVisitor;

public class FieldDescriptor {
    public FieldDescriptor firstChild;
    public FieldDescriptor next;

    public void accept(MarkupVisitor visitor) {
        visitor.dispatch(this);
    }
}
