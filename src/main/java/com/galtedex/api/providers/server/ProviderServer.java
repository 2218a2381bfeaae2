/*
 * Handles the server-level socket methods under the "server." prefix and drives authentication
 * over the socket. When the socket reports Connected, the companion triggers Auth.execute, which
 * sends the session token and retries on failure. Responses are matched to the method sent for
 * their id, and an auth response leads Auth.onResult to post AuthSuccess or AuthError on the event
 * bus. One shared instance is reached through Companion.getInstance.
 */
package com.galtedex.api.providers.server;

import com.galtedex.App;
import com.galtedex.api.providers.ProviderBase;
import com.galtedex.api.socket.ESocketState;
import com.galtedex.models.websocket.MessageResponse;

import app.utils.task.retry.RetryTask;

import org.json.JSONArray;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderServer extends ProviderBase {
    public static final Companion Companion = new Companion(null);
    /**
     * The single shared provider that sendAuth and other callers use.
     */
    private static final ProviderServer Instance = new ProviderServer();
    public static final String SocketMethodPrefix = "server";
    private final Auth auth = new Auth();

    @Override
    public boolean onSocketResponse(MessageResponse response) {
        // requestPull maps the response id back to the method name recorded when the request was
        // sent; a response is claimed (true) only when that name is one of this provider's
        // methods.
        super.onSocketResponse(response);
        ESocketMethod method = ESocketMethod.Companion.fromMethod(requestPull(response.getId()));
        if (method != null) {
            if (method == ESocketMethod.Auth) {
                auth.onResult(response);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSocketStateChanged(ESocketState state) {
        super.onSocketStateChanged(state);
        // Authentication is sent again after every new connection, since a fresh socket starts
        // unauthenticated.
        if (state == ESocketState.Connected) {
            Companion.sendAuth();
        }
    }

    public enum ESocketMethod {
        Ping("ping"),
        Time("time"),
        Auth("auth"),
        Sign("sign");

        public static final Companion Companion = new Companion(null);
        private final String methodName;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            /**
             * Compares against the full prefixed name, so "server.auth" gives Auth while a bare
             * "auth" or null gives null.
             */
            public final ESocketMethod fromMethod(String str) {
                if (str == null) {
                    return null;
                }
                for (ESocketMethod eSocketMethod : ESocketMethod.values()) {
                    if (Intrinsics.areEqual(eSocketMethod.getMethod(), str)) {
                        return eSocketMethod;
                    }
                }
                return null;
            }
        }

        ESocketMethod(String str) {
            this.methodName = str;
        }

        /**
         * Builds prefix, dot and method name, e.g. Auth gives "server.auth".
         */
        public final String getMethod() {
            StringBuilder sb = new StringBuilder();
            sb.append(ProviderServer.SocketMethodPrefix);
            sb.append('.');
            sb.append(this.methodName);
            return sb.toString();
        }

        public final String getMethodName() {
            return this.methodName;
        }
    }


    public static final class Event {
        private final EType type;
        private final Object tag;

        /**
         * Passing 2 in i replaces the tag with null.
         */
        public Event(EType type, Object tag, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(type, (i & 2) != 0 ? null : tag);
        }

        public Event(EType type, Object tag) {
            this.type = type;
            this.tag = tag;
        }

        public final Object getTag() {
            return this.tag;
        }

        public final EType getType() {
            return this.type;
        }

        public enum EType {
            AuthSuccess,
            AuthError
        }
    }
    public static final class Companion {

        private Companion() {
        }

        public final ProviderServer getInstance() {
            return ProviderServer.Instance;
        }

        /**
         * Returns the request id of the auth call, or a negative value when it was not sent.
         */
        public final int sendAuth() {
            return getInstance().auth.execute();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public final class Auth {
        /**
         * Reruns execute after the 5000 delay given to RetryTask whenever a send or auth attempt
         * fails.
         */
        private final RetryTask taskRetry;

        public Auth() {
            this.taskRetry = new RetryTask(5000, new Runnable() {
                @Override
                public final void run() {
                    execute();
                }
            });
        }

        public final int execute() {
            // Any pending retry is cancelled first, so at most one retry is queued per attempt.
            this.taskRetry.cancel();
            // Without a connection or an authorized session it returns -1 and schedules no retry;
            // the next Connected state triggers it again.
            if (!isConnected() || !isAuthorized()) {
                return -1;
            }
            JSONArray array = new JSONArray();
            // The parameters are the session token followed by the client type "web".
            array.put(App.getSession().getToken());
            array.put("web");
            int requestId = ProviderServer.this.sendSocketRequest(ESocketMethod.Auth.getMethod(), array);
            // A negative id means the request was not sent, so a retry is scheduled.
            if (requestId < 0) {
                RetryTask.schedule(this.taskRetry, 0, null, 3);
            }
            return requestId;
        }

        /**
         * Called with the response to the auth request; an error schedules another attempt before
         * the AuthError event is posted.
         */
        public final void onResult(MessageResponse messageResponse) {
            if (messageResponse.getError() == null) {
                sendEvent(new Event(Event.EType.AuthSuccess, null, 2, null));
            } else {
                RetryTask.schedule(this.taskRetry, 0, null, 3);
                sendEvent(new Event(Event.EType.AuthError, null, 2, null));
            }
        }
    }

}
