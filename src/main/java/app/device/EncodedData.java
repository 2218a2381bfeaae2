/*
 * Immutable pair of a byte array and a flag; the array is stored as given.
 */
package app.device;

public final class EncodedData {

    public final byte[] bytes;

    public final boolean flag;

    public EncodedData(byte[] bytes, boolean flag) {
        this.bytes = bytes;
        this.flag = flag;
    }
}
