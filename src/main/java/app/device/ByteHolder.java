/*
 * Wraps a byte array in a public final field that keeps the passed reference.
 */
package app.device;

public class ByteHolder {
   public final byte[] bytes;

   public ByteHolder(byte[] bytes) {
      this.bytes = bytes;
   }
}
