/*
 * Keeps one OkHttp WebSocket connection open and reconnects it after failures or server closes,
 * until disconnect() is called. connect() opens a candidate held in pendingSocket, and onOpen
 * promotes it to socket only if it is still that candidate, cancelling it otherwise. Binary frames
 * are inflated into UTF-8 text and passed to the IListener. Every state change goes through
 * setState, which posts an EventBus event and tells the listener. Reconnects are delayed Handler
 * callbacks, and only the Disconnected state stops the failure and closing callbacks from
 * scheduling another.
 */
package com.galtedex.api.socket;

import static com.galtedex.api.socket.SocketKt.log;

import android.os.Handler;

import app.data.local.db.dao.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import app.core.config.ApiConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class SocketWrapper extends WebSocketListener {

    public interface IListener {
        void onStateChanged(ESocketState state);

        void onMessage(String message);

    }

    private final IListener listener;


    /**
     * The ping interval is handed to OkHttp. The short reconnect delay follows a failure, and the
     * long one follows a close started by the server.
     */
    private final long IntervalMsPing = TimeUnit.SECONDS.toMillis(5);
	private final long IntervalReconnect = TimeUnit.SECONDS.toMillis(1);
	private final long IntervalReconnectLong = TimeUnit.SECONDS.toMillis(3);
    /**
     * A no-argument Handler runs its callbacks on the Looper of the thread that created it, so
     * delayed connect() calls run there.
     */
    private final Handler handlerReconnect = new Handler();
    private final int CodeClose = 1000;

    private WebSocket socket;
    /**
     * Volatile because OkHttp callbacks read and clear this on its own threads while connect() and
     * closeConnection() write it on the caller's thread.
     */
    private volatile WebSocket pendingSocket;
	private volatile ESocketState state = ESocketState.Disconnected;

	public final ESocketState getState() {
		return state;
	}


	public final void connect() {
        log("connect()");
		// Connecting and Connected are ignored, so repeated calls don't open a second socket.
		// ConnectingWithDelay is accepted, so an early call replaces a scheduled reconnect.
		if ((this.state == ESocketState.Disconnected) || (this.state == ESocketState.ConnectingWithDelay)) {
            handlerReconnect.removeCallbacksAndMessages(null);
			setState(ESocketState.Connecting);
			try {
				final OkHttpClient client = new OkHttpClient.Builder()
                    .pingInterval(IntervalMsPing, TimeUnit.MILLISECONDS)
                    .build();
                // A new client is built on each call. The socket opens asynchronously, and the
                // result arrives in onOpen or onFailure.
                pendingSocket = client.newWebSocket(new Request.Builder().url(ApiConfig.getSocketUrl()).build(), this);
                // Shutting down the executor after the socket call is queued lets its threads end
                // once that call finishes, rather than idling in an unused client.
                client.dispatcher().executorService().shutdown();
            }
            catch (Exception e) {
            	reconnect(IntervalReconnect);
			}
		}
	}


	public SocketWrapper(IListener listener) {
    	this.listener = listener;
	}

    @Override
    public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
        super.onOpen(webSocket, response);
        log("onOpen()");
        // A socket opened by an earlier attempt, or after disconnect() cleared pendingSocket, no
        // longer matches and is cancelled rather than adopted.
        if (webSocket != pendingSocket) {
            webSocket.cancel();
            return;
        }
        pendingSocket = null;
        socket = webSocket;
        setState(ESocketState.Connected);
    }

    @Override
    public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
    	super.onMessage(webSocket, bytes);
        try {
            String s = decompress(bytes.toByteArray());
            // Frames still in flight after disconnect() are dropped. The JSON parse for the log
            // runs before the listener call, so a payload that is not a JSON object throws, is
            // logged, and is not forwarded.
            if (state != ESocketState.Disconnected) {
                log("message: " + new JSONObject(s).toString(4));
                listener.onMessage(s);
            }
        }
        catch (Exception e) {
            log(e.toString());
        }
    }

    @Override
    public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
		super.onClosing(webSocket, code, reason);
        log("onClosing (reason: " + reason + ")");
        // Events from stale sockets, or from any socket after disconnect(), are ignored, so they
        // can't start a reconnect.
        if (state != ESocketState.Disconnected && (webSocket == socket || webSocket == pendingSocket)) {
            closeConnection();
            reconnect(IntervalReconnectLong);
        }
	}

    @Override
    public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        log("onFailure (throwable=" + t + ")");
        if (state != ESocketState.Disconnected && (webSocket == socket || webSocket == pendingSocket)) {
            closeConnection();
            reconnect(IntervalReconnect);
        }
    }

    private void closeConnection() {
        log("closeConnection()");
        handlerReconnect.removeCallbacksAndMessages(null);
        if (pendingSocket != null) {
            pendingSocket.cancel();
            pendingSocket = null;
        }
        try {
            if (socket != null) {
                // 1000 is the WebSocket normal-closure code. The finally block clears the field
                // even if close throws.
                socket.close(CodeClose, null);
            }
        }
        finally {
            socket =  null;
        }
    }

    private void reconnect(long interval) {
		log("reconnect(" + interval + ")");
		// ConnectingWithDelay is one of the two states connect() accepts, so the posted callback
		// actually reconnects. Clearing earlier callbacks keeps at most one reconnect queued.
		setState(ESocketState.ConnectingWithDelay);
        handlerReconnect.removeCallbacksAndMessages(null);
        handlerReconnect.postDelayed(() -> SocketWrapper.this.connect(), interval);
    }

    public final void disconnect() {
        log("disconnect()");
		// The state is set before closing, so callbacks from the closing socket see Disconnected
		// and schedule no reconnect.
		setState(ESocketState.Disconnected);
        closeConnection();
    }

    private void setState(ESocketState state) {
        SocketController.Event event;
        // Every state except Connected maps to OnSocketDisconnected. The event is posted on every
        // call, even when the state is unchanged, while the listener hears only real changes. For
        // example, Connecting to ConnectingWithDelay posts a disconnected event and notifies the
        // listener.
        switch (state) {
            case Connected: {
                event = new SocketController.Event(SocketController.Event.EType.OnSocketConnected);
                break;
            }
            default: {
                event = new SocketController.Event(SocketController.Event.EType.OnSocketDisconnected);
            }
        }
		EventBus.getDefault().post(event);
        if (this.state != state) {
            this.state = state;
			log("state: " + this.state.name());
            listener.onStateChanged(state);
        }
    }

    private String ungzip(byte[] bytes) throws IOException {
        GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(bytes));
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192);
        String text;
        try {
            text = AppUtils.readText(reader);
        } catch (Throwable e) {
            // Close the reader without hiding the original failure
            AppUtils.closeFinally(reader, e);
            throw e;
        }
        AppUtils.closeFinally(reader, null);
        return text;
    }

    /**
     * The payload is read as a zlib stream, not gzip, and decoded as UTF-8. A malformed stream
     * throws to onMessage, which logs it.
     */
    private String decompress(byte[] bytes) {
        InflaterInputStream stream = new InflaterInputStream(new ByteArrayInputStream(bytes));
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192);
        String text;
        try {
            text = AppUtils.readText(reader);
        } catch (Throwable e) {
            // Close the reader without hiding the original failure
            AppUtils.closeFinally(reader, e);
            throw e;
        }
        AppUtils.closeFinally(reader, null);
        return text;
    }

	public boolean sendRequest(JSONObject jObj) {
		// Copied to a local so that closeConnection() nulling the field between the check and send
		// can't cause a null dereference. The method returns false when no socket is open, or when
		// OkHttp refuses the send because the socket is closing or closed.
		WebSocket socket = this.socket;
		if (socket != null) {
			return (socket.send(jObj.toString()));
		} else {
			return (false);
		}
	}
}
