/*
 * Keeps one process-wide socket connection and routes its incoming JSON messages to a fixed set of
 * provider listeners. Messages with a positive id are replies to sendRequest and go to every
 * listener on one thread pool. All other messages are notifications, handled on a second pool and
 * sent only to the listener whose key matches the notification's method prefix. State changes
 * reach every listener on the socket's calling thread, and a network-restored event reconnects the
 * socket.
 */
package com.galtedex.api.socket;

import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.api.providers.deals.ProviderDeals;
import com.galtedex.api.providers.depth.ProviderDepth;
import com.galtedex.api.providers.kline.ProviderKline;
import com.galtedex.api.providers.market.ProviderMarket;
import com.galtedex.api.providers.order.ProviderOrder;
import com.galtedex.api.providers.server.ProviderServer;
import com.galtedex.models.websocket.MessageNotify;
import com.galtedex.models.websocket.MessageResponse;
import com.galtedex.util.receiver.ConnectivityReceiver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SocketController {

    public static final Companion Companion = new Companion(null);
    /**
     * This is created at class load, after Companion, so the constructor runs once and registers
     * the connectivity listener once.
     */
    private static final SocketController instance = new SocketController();

    /**
     * Ids start at 1 through incrementAndGet, so they never collide with the 0 that onMessage
     * treats as a notification.
     */
    private final AtomicInteger incrementId = new AtomicInteger(0);
    /**
     * With four threads in each pool, messages of the same kind may be handled concurrently and
     * out of arrival order.
     */
    private final ExecutorService ThreadPoolNotify = Executors.newFixedThreadPool(4);
    private final ExecutorService ThreadPoolResponse = Executors.newFixedThreadPool(4);
    private final Gson parserJson = new Gson();

    private final SocketWrapper socket = new SocketWrapper(new SocketListener());

    // socket listeners keyed by the method prefix of the notifications they handle
    private final Map<String, ISocketListener> socketListeners;

    /**
     * Pairs a connected or disconnected event type with an optional tag object.
     */
    public static final class Event {

        private final EType type;

        private final Object tag;

        public Event(EType type) {
            this(type, null);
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

        public static enum EType {
            OnSocketConnected,
            OnSocketDisconnected
        }

        /**
         * Bit 2 of i drops the tag, so the event gets a null tag.
         */
        public Event(EType type, Object tag, int i, DefaultConstructorMarker marker) {
            this(type, (i & 2) != 0 ? null : tag);
        }
    }

    private SocketController() {
        // Insertion order fixes the order in which responses and state changes visit listeners:
        // state, server, asset, order, deals, kline, depth.
        Map<String, ISocketListener> map = new LinkedHashMap<>();
        map.put("state", ProviderMarket.Companion.getInstance());
        map.put("server", ProviderServer.Companion.getInstance());
        map.put("asset", ProviderAsset.Companion.getInstance());
        map.put("order", ProviderOrder.Companion.getInstance());
        map.put("deals", ProviderDeals.Companion.getInstance());
        map.put("kline", ProviderKline.Companion.getInstance());
        map.put("depth", ProviderDepth.Companion.getInstance());
        socketListeners = map;
        ConnectivityReceiver.listeners.add(new ConnectivityReceiver.ConnectivityReceiverListener() {
            @Override // com.galtedex.util.receiver.ConnectivityReceiver.ConnectivityReceiverListener
            public void onNetworkConnectionChanged(boolean isConnected) {
                // Only a restored connection is acted on here, and a lost one is ignored.
                if (isConnected) {
                    SocketController.this.socket.connect();
                }
            }
        });
    }

    private final void onNotify(String json) {
        ThreadPoolNotify.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                try {
                    // A notification whose JSON fails to parse, or whose prefix has no key in the
                    // map, is dropped after at most a stack trace.
                    MessageNotify notify = (MessageNotify) parserJson.fromJson(json, MessageNotify.class);
                    ISocketListener listener = (ISocketListener) socketListeners.get(notify.getMethodPrefix());
                    if (listener != null) {
                        listener.onSocketNotify(notify);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final void onResponse(String json) {
        ThreadPoolResponse.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MessageResponse response;
                try {
                    response = (MessageResponse) parserJson.fromJson(json, MessageResponse.class);
                } catch (Exception e) {
                    // A parse error drops only this response.
                    e.printStackTrace();
                    return;
                }
                // Responses carry no routing key here, so every listener sees every response; the
                // boolean each listener returns is ignored and does not stop the loop.
                for (ISocketListener listener : socketListeners.values()) {
                    try {
                        listener.onSocketResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final class SocketListener implements SocketWrapper.IListener {
        @Override // com.galtedex.api.socket.SocketWrapper.IListener
        public void onStateChanged(ESocketState state) {
            for (ISocketListener listener : socketListeners.values()) {
                // A throwing listener is logged and skipped, so the remaining listeners still hear
                // the state change.
                try {
                    listener.onSocketStateChanged(state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.galtedex.api.socket.SocketWrapper.IListener
        public void onMessage(String json) {
            try {
                // optInt yields 0 when id is missing or not numeric; e.g. a message with id 5 is a
                // response, while one without an id is a notification.
                int id = new JSONObject(json).optInt("id", 0);
                if (id > 0) {
                    SocketKt.log("REQUEST " + id + " <-");
                    onResponse(json);
                    return;
                }
                onNotify(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static ESocketState getState() {
        return instance.socket.getState();
    }

    /**
     * Disconnecting first means connect starts from a closed socket.
     */
    public static void restart() {
        instance.socket.disconnect();
        instance.socket.connect();
    }

    public static int sendRequest(String method, JSONArray jArray) {
        try {
            int id;
            // Returns -1 without consuming an id when the socket is not connected.
            if (instance.socket.getState() != ESocketState.Connected) {
                return -1;
            }
            id = instance.incrementId.incrementAndGet();
            // Builds an object with method, params and id; e.g. the first request sent gets id 1.
            JSONObject request = new JSONObject();
            request.put("method", method);
            request.put("params", jArray);
            request.put("id", id);
            if (instance.socket.sendRequest(request)) {
                SocketKt.log("REQUEST " + id + " (" + method + ") ->");
                return id;
            }
            // A failed send returns -1 but its id stays used, so ids on the wire can have gaps.
            return -1;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void start() {
        instance.socket.connect();
    }

    public static void stop() {
        instance.socket.disconnect();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates, and the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Each method forwards to the static method of the same name on the singleton.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ESocketState getState() {
            return instance.getState();
        }

        public final void restart() {
            instance.restart();
        }

        public final int sendRequest(String method, JSONArray jArray) {
            return instance.sendRequest(method, jArray);
        }

        public final void start() {
            instance.start();
        }

        public final void stop() {
            instance.stop();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
