/*
 * Checked exception built from a message and an optional cause.
 */
package com.ralbevan.emrtd;

public class FileReadException extends Exception{
    public FileReadException(String message) {
        super(message);
    }

    public FileReadException(String s, Throwable e) {
        super(s, e);
    }
}
