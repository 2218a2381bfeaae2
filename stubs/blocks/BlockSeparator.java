// Stands in for the block handler of the obfuscated markdown library (called at block starts/ends).
package blocks;

import nodes.FieldDescriptor;
import render.MarkupVisitor;

public interface BlockSeparator {
    void blockStart(MarkupVisitor visitor, FieldDescriptor node);

    void blockEnd(MarkupVisitor visitor, FieldDescriptor node);
}
