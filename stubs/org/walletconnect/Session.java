/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), which no registry here serves: a
 * small working replacement written from the app's callers, after the published WalletConnect v1
 * protocol. A session offers itself to a wallet through a bridge server: it publishes an encrypted
 * wc_sessionRequest on the handshake topic, listens on its own client id, and tells its callbacks when
 * the wallet approves (with its accounts), rejects or closes the session.
 */
package org.walletconnect;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface Session {

    void offer();

    void kill();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void clearCallbacks();

    List<String> approvedAccounts();

    PeerMeta peerMeta();

    /** Sends a JSON-RPC call to the wallet; the answer comes back to the callbacks' onMethodCall. */
    void performMethodCall(MethodCall call);

    /** The handshake topic, bridge, symmetric key (64 hex digits), protocol and version of a session. */
    final class Config {
        public final String handshakeTopic;
        public final String bridge;
        public final String key;
        public final String protocol;
        public final int version;

        public Config(String handshakeTopic, String bridge, String key, String protocol, int version) {
            this.handshakeTopic = handshakeTopic;
            this.bridge = bridge;
            this.key = key;
            this.protocol = protocol;
            this.version = version;
        }

        /** The address a wallet opens: wc:TOPIC@VERSION?bridge=BRIDGE&key=KEY. */
        public String toWCUri() {
            try {
                return protocol + ":" + handshakeTopic + "@" + version + "?bridge="
                        + URLEncoder.encode(bridge, StandardCharsets.UTF_8.name()) + "&key=" + key;
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** How a peer (the app or the wallet) presents itself. */
    final class PeerMeta {
        public final String url;
        public final String name;
        public final String description;
        public final List<String> icons;

        public PeerMeta(String url, String name, String description, List<String> icons) {
            this.url = url;
            this.name = name;
            this.description = description;
            this.icons = icons == null ? new ArrayList<>() : icons;
        }
    }

    interface Callback {
        void onStatus(Status status);

        void onMethodCall(MethodCall call);
    }

    /** The states a session passes through. */
    abstract class Status {
        public static final Status CONNECTED = new Status() { };
        public static final Status DISCONNECTED = new Status() { };
        public static final Status APPROVED = new Status() { };
        public static final Status CLOSED = new Status() { };

        public static final class Error extends Status {
            public final Throwable throwable;

            public Error(Throwable throwable) {
                this.throwable = throwable;
            }
        }
    }

    /** A JSON-RPC message of the session. */
    abstract class MethodCall {
        public final long id;

        protected MethodCall(long id) {
            this.id = id;
        }

        public static final class SessionRequest extends MethodCall {
            public final String peerId;
            public final PeerMeta peerMeta;

            public SessionRequest(long id, String peerId, PeerMeta peerMeta) {
                super(id);
                this.peerId = peerId;
                this.peerMeta = peerMeta;
            }
        }

        /** The wallet's answer to the session request, or a later wc_sessionUpdate. */
        public static final class SessionUpdate extends MethodCall {
            public final boolean approved;
            public final Long chainId;
            public final List<String> accounts;
            public final String peerId;

            public SessionUpdate(long id, boolean approved, Long chainId, List<String> accounts, String peerId) {
                super(id);
                this.approved = approved;
                this.chainId = chainId;
                this.accounts = accounts == null ? new ArrayList<>() : accounts;
                this.peerId = peerId;
            }
        }

        public static final class Response extends MethodCall {
            public final Object result;
            public final String error;

            public Response(long id, Object result, String error) {
                super(id);
                this.result = result;
                this.error = error;
            }
        }

        public static final class Custom extends MethodCall {
            public final String method;
            public final List<Object> params;

            public Custom(long id, String method, List<Object> params) {
                super(id);
                this.method = method;
                this.params = params;
            }
        }
    }

    /** Turns method calls into the encrypted text sent over the bridge, and back. */
    interface PayloadAdapter {
        String prepare(MethodCall call, String key);

        MethodCall parse(String payload, String key);
    }

    /** The connection to the bridge server. */
    interface Transport {
        boolean connect();

        void send(Message message);

        boolean isConnected();

        void close();

        final class Message {
            public final String topic;
            public final String type;
            public final String payload;

            public Message(String topic, String type, String payload) {
                this.topic = topic;
                this.type = type;
                this.payload = payload;
            }
        }

        interface StatusHandler {
            void onStatus(boolean connected, Throwable error);
        }

        interface MessageHandler {
            void onMessage(Message message);
        }

        interface Builder {
            Transport build(String url, StatusHandler statusHandler, MessageHandler messageHandler);
        }
    }
}
