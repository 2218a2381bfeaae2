// Stands in for emoji2's flatbuffer table androidx.emoji2.text.flatbuffer.MetadataList, whose
// position fields are private in the served emoji2: the buffer and where the table and its
// vtable start in it.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataTable {
    public ByteBuffer buffer;
    public int tablePosition;
    public int vtableStart;
    public int vtableSize;
}
