/*
 * Declares callbacks for socket notifications, responses and state changes. Every callback
 * defaults to a no-op, so implementers override only what they need, and onSocketResponse defaults
 * to false.
 */
package com.galtedex.api.socket;

import com.galtedex.models.websocket.MessageNotify;
import com.galtedex.models.websocket.MessageResponse;

public interface ISocketListener {

    /**
     * Static versions of the defaults that take the listener explicitly and behave the same way.
     */
    final class DefaultImpls {

        public static void onSocketNotify(ISocketListener listener, MessageNotify notify) {
        }

        public static boolean onSocketResponse(ISocketListener listener, MessageResponse response) {
            return false;
        }

        public static void onSocketStateChanged(ISocketListener listener, ESocketState state) {
        }
    }

    default void onSocketNotify(MessageNotify notify) {
    }

    default boolean onSocketResponse(MessageResponse response) {
        return false;
    }

    default void onSocketStateChanged(ESocketState state) {
    }
}
