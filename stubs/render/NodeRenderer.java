// Stands in for the per-node renderer of the obfuscated markdown rendering library.
package render;

import nodes.FieldDescriptor;

public interface NodeRenderer {
    void render(MarkupVisitor visitor, FieldDescriptor node);
}
