package com.ralbevan.emrtd.protocols;

/**
 * Signals a failure of an access control protocol.
 */
public class AccessControlProtocolException extends Exception {
    public AccessControlProtocolException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying cause attached to the protocol failure message.
     */
    public AccessControlProtocolException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
