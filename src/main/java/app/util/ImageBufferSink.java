/*
 * Abstract sink with one method taking two ints and a byte array.
 */
package app.util;

public abstract class ImageBufferSink
{
    public abstract void write(final int p0, final int p1, final byte[] p2);
}
