/*
 * An Outcome that carries only a message text.
 */
package com.ralbevan.emrtd;

public final class ErrorMessageResult extends Outcome {
    public final String message;

    public ErrorMessageResult(String message) {
        this.message = message;
    }
}
