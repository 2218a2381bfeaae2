// Stands in for media3's ParsableByteArray (androidx.media3.common.util) under a renamed name: a
// byte array read forward from a position, big-endian. The callers name a member that the served
// class lacks (copyBytes(offset, length, buffer)), so the import can't point at it.
package app.core;

public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray() {
        this(new byte[0]);
    }

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** Reads length bytes into buffer from offset on, and moves past them. */
    public void copyBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
