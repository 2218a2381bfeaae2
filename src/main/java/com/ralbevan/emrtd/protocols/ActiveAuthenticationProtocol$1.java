/*
 * Maps signature algorithm OID strings to Java Signature algorithm names for ECDSA with various
 * digests, filled in the constructor. ActiveAuthenticationProtocol exposes it as
 * SIGNATURE_ALGORITHM_OIDS and looks up the OID of the first ActiveAuthenticationInfo from DG14;
 * an OID not listed gives null.
 */
package com.ralbevan.emrtd.protocols;

import java.util.HashMap;

final class ActiveAuthenticationProtocol$1 extends HashMap<String, String> {
    public ActiveAuthenticationProtocol$1() {
        this.put("0.4.0.127.0.7.1.1.4.1.1", "SHA1withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.2", "SHA224withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.3", "SHA256withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.4", "SHA384withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.5", "SHA512withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.6", "RIPEMD160withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.8", "SHA3-224withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.9", "SHA3-256withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.10", "SHA3-384withECDSA");
        this.put("0.4.0.127.0.7.1.1.4.1.11", "SHA3-512withECDSA");
    }
}
