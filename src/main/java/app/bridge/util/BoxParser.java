/*
 * Finds a metadata table inside a big-endian binary container mapped into memory. readMetadataBox
 * skips a header and walks a directory of 16-byte entries for a catalog tag, then jumps to that
 * catalog and walks its 12-byte entries for either of two tags. At the match, readTable reads a
 * little-endian table header and records the buffer and positions in a MetadataTable. Any failure
 * to find either tag ends in the same IOException.
 */
package app.bridge.util;

import metadata.MetadataTable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class BoxParser {

    public static MetadataTable readMetadataBox(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Works on a duplicate, so the caller's mapped buffer keeps its own position and byte
        // order while the content stays shared.
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(buffer.position() + 4);
        // Read as unsigned 16 bits, so 0xFFFF gives 65535 rather than -1, and the cap of 100 then
        // rejects it.
        int tableCount = buffer.getShort() & 0xFFFF;

        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position(buffer.position() + 6);

        long metadataOffset = -1L;
        boolean metadataBoxFound = false;
        // Stops at the first entry whose tag matches, so later duplicates of the catalog tag are
        // ignored.
        for (int i = 0; i < tableCount; i++) {
            // Each directory entry: tag, skipped field, offset, skipped field.
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            long itemOffset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.position(buffer.position() + 4);
            if (METADATA_CATALOG_TAG == tag) {
                metadataBoxFound = true;
                metadataOffset = itemOffset;
                break;
            }
        }

        if (metadataBoxFound) {
            // Moving by metadataOffset minus the current position lands exactly on metadataOffset,
            // so the offset is treated as an index into the buffer; the int cast limits it to
            // about 2 GiB.
            final int skipDistance = (int) (metadataOffset - buffer.position());
            buffer.position(buffer.position() + skipDistance);

            // Skips 12 bytes of catalog header before an unsigned entry count; each entry is a
            // tag, an offset relative to the catalog start and one ignored int.
            buffer.position(buffer.position() + 12);
            long count = buffer.getInt() & 0xFFFFFFFFL;

            for (int i = 0; i < count; i++) {
                int tag = buffer.getInt();
                long offset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt();

                if (METADATA_TAG_EMJI == tag || METADATA_TAG_EMJI_LOWER == tag) {
                    // For example, a catalog at 200 with an entry offset of 40 starts the table
                    // read at index 240.
                    buffer.position((int) (offset + metadataOffset));
                    MetadataTable metadataBoxTable = new MetadataTable();
                    readTable(metadataBoxTable, buffer);
                    return metadataBoxTable;
                }
            }
        }
        // Reached both when the directory has no catalog tag and when the catalog has neither
        // accepted tag.
        throw new IOException("Cannot read metadata.");
    }

    private static void readTable(MetadataTable metadataBoxTable, ByteBuffer byteBuffer) {
        // The order change sticks to the shared duplicate, which is stored in the table, so later
        // reads through the table are little-endian too.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The table position is stored relative to the current position.
        int offset = byteBuffer.getInt(byteBuffer.position());
        // For example, position 240 holding 12 puts the table at 252.
        int tablePosition = byteBuffer.position() + offset;
        metadataBoxTable.buffer = byteBuffer;
        metadataBoxTable.tablePosition = tablePosition;
        // The vtable start is the table position minus the signed int stored there; 252 holding 8
        // gives 244, and the size is the short read at that index.
        metadataBoxTable.vtableStart = tablePosition - byteBuffer.getInt(tablePosition);
        metadataBoxTable.vtableSize = ((ByteBuffer) metadataBoxTable.buffer).getShort(metadataBoxTable.vtableStart);
    }

    private static final int METADATA_CATALOG_TAG = 1835365473;
    private static final int METADATA_TAG_EMJI = 1164798569;
    private static final int METADATA_TAG_EMJI_LOWER = 1701669481;

    /**
     * If min exceeds max, a value below min still returns min.
     */
    public static float clampFloat(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
