// Stands in for the node visitor interface of the obfuscated markdown rendering library.
package render;

import nodes.FieldDescriptor;

public interface MarkupVisitor {
    void notifyBlockEnd(FieldDescriptor node);

    void notifyBlockStart(FieldDescriptor node);

    void ensureTrailingNewline();

    void renderNode(FieldDescriptor node, int start);

    void dispatch(FieldDescriptor node);

    void visitChildren(FieldDescriptor node);

    int textLength();
}
