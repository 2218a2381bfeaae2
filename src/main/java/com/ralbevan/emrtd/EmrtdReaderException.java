/*
 * Checked reader exception; casting the cause to Throwable picks the second constructor.
 */
package com.ralbevan.emrtd;

public class EmrtdReaderException extends Exception {
    public EmrtdReaderException(String message, Exception exception) {
        super(message, exception);
    }

    public EmrtdReaderException(String s, Throwable e) {
        super(s, e);
    }
}
