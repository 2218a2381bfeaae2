/*
 * Declares two byte-array operations, encrypt and decrypt, for implementations to supply.
 */
package app.device;

public interface CipherCodec {
   byte[] encrypt(byte[] data);

   byte[] decrypt(byte[] data);
}
