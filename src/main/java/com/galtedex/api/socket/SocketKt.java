/*
 * Provides a log hook whose body is empty, so SocketController's request traces print nothing.
 */
package com.galtedex.api.socket;

public final class SocketKt {

    static final void log(String message) {
    }
}
