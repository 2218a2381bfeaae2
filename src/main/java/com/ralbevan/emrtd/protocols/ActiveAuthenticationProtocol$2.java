/*
 * Maps a single identifier byte to a MessageDigest algorithm name, filled in the constructor.
 * ActiveAuthenticationProtocol exposes it as ISO_DIGEST_IDENTIFIERS; verifySignature looks up the
 * byte just before a two-byte RSA response trailer, and throws NoSuchAlgorithmException when the
 * key is absent. Two different keys map to the same name.
 */
package com.ralbevan.emrtd.protocols;

import java.util.HashMap;

final class ActiveAuthenticationProtocol$2 extends HashMap<Byte, String> {
    public ActiveAuthenticationProtocol$2() {
        this.put((byte) 49, "RIPEMD160");
        this.put((byte) 50, "RIPEMD128");
        this.put((byte) 51, "SHA-1");
        this.put((byte) 52, "SHA-256");
        this.put((byte) 53, "SHA-512");
        this.put((byte) 54, "SHA-384");
        this.put((byte) 55, "WHIRLPOOL");
        this.put((byte) 56, "SHA-224");
        this.put((byte) 57, "SHA-512/224");
        this.put((byte) 58, "SHA-512/256");
        this.put((byte) 59, "STREEBOG-512");
        this.put((byte) 60, "STREEBOG-256");
        this.put((byte) 61, "SHA3-224");
        this.put((byte) 62, "SHA3-256");
        this.put((byte) 63, "SHA3-384");
        this.put((byte) 64, "SHA3-512");
        this.put((byte) 17, "SM3");
        this.put((byte) 65, "SM3");
    }
}
