/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), which no registry here serves: the
 * bridge connection, an OkHttp web socket to the bridge server that sends and receives the protocol's
 * {"topic", "type", "payload", "silent"} messages.
 */
package org.walletconnect.impls;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.walletconnect.Session;

public class OkHttpTransport implements Session.Transport {

    private final OkHttpClient client;
    private final String url;
    private final Session.Transport.StatusHandler statusHandler;
    private final Session.Transport.MessageHandler messageHandler;
    private final JsonAdapter<Map<String, Object>> adapter;
    private WebSocket socket;
    private volatile boolean connected;

    public OkHttpTransport(OkHttpClient client, String url, Session.Transport.StatusHandler statusHandler,
                           Session.Transport.MessageHandler messageHandler, Moshi moshi) {
        this.client = client;
        this.url = url;
        this.statusHandler = statusHandler;
        this.messageHandler = messageHandler;
        this.adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    }

    @Override
    public synchronized boolean connect() {
        if (socket != null) {
            return false;
        }
        String wsUrl = url.replaceFirst("^https://", "wss://").replaceFirst("^http://", "ws://");
        socket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                statusHandler.onStatus(true, null);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    Map<String, Object> m = adapter.fromJson(text);
                    if (m != null) {
                        messageHandler.onMessage(new Session.Transport.Message(
                                (String) m.get("topic"), (String) m.get("type"), (String) m.get("payload")));
                    }
                } catch (IOException | RuntimeException e) {
                    statusHandler.onStatus(connected, e);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                disconnected(null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                disconnected(t);
            }
        });
        return true;
    }

    private synchronized void disconnected(Throwable error) {
        socket = null;
        connected = false;
        statusHandler.onStatus(false, error);
    }

    /**
     * Unlike the library's transport, which queues each message and writes it only once the socket
     * has opened, this stub writes it at once and first opens a socket if there is none. OkHttp
     * itself holds any text that is sent before the handshake ends.
     */
    @Override
    public synchronized void send(Session.Transport.Message message) {
        if (socket == null) {
            connect();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic", message.topic);
        m.put("type", message.type);
        m.put("payload", message.payload);
        m.put("silent", true);
        socket.send(adapter.toJson(m));
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void close() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    /** Builds a transport for a bridge address on the given client. */
    public static class Builder implements Session.Transport.Builder {
        private final OkHttpClient client;
        private final Moshi moshi;

        public Builder(OkHttpClient client, Moshi moshi) {
            this.client = client;
            this.moshi = moshi;
        }

        @Override
        public Session.Transport build(String url, Session.Transport.StatusHandler statusHandler,
                                       Session.Transport.MessageHandler messageHandler) {
            return new OkHttpTransport(client, url, statusHandler, messageHandler, moshi);
        }
    }
}
