/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), which no registry here serves: a
 * session that offers itself to a wallet. offer() connects to the bridge, subscribes to its own client id
 * and publishes an encrypted wc_sessionRequest on the handshake topic; the wallet's answer approves the
 * session (with its accounts) or closes it. Approved sessions are kept in the session store.
 */
package org.walletconnect.impls;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.walletconnect.Session;

public class WCSession implements Session {

    private final Session.Config config;
    private final Session.PayloadAdapter payloadAdapter;
    private final WCSessionStore sessionStore;
    private final Session.PeerMeta clientMeta;
    private final String clientId;
    private final Session.Transport transport;
    private final List<Session.Callback> callbacks = new CopyOnWriteArrayList<>();
    private List<String> approvedAccounts = new ArrayList<>();
    private Long chainId;
    private String peerId;
    private long handshakeId;

    public WCSession(Session.Config config, Session.PayloadAdapter payloadAdapter, WCSessionStore sessionStore,
                     Session.Transport.Builder transportBuilder, Session.PeerMeta clientMeta, String clientId) {
        this.config = config;
        this.payloadAdapter = payloadAdapter;
        this.sessionStore = sessionStore;
        this.clientMeta = clientMeta;
        WCSessionStore.State stored = sessionStore == null ? null : sessionStore.load(config.handshakeTopic);
        if (stored != null) {
            this.clientId = stored.clientId;
            this.peerId = stored.peerId;
            this.approvedAccounts = new ArrayList<>(stored.approvedAccounts);
            this.chainId = stored.chainId;
        } else {
            this.clientId = clientId != null ? clientId : UUID.randomUUID().toString();
        }
        this.transport = transportBuilder.build(config.bridge, this::onTransportStatus, this::onMessage);
    }

    /**
     * The library sends the request only when connect() opens a new socket, and it subscribes to
     * the client id once the transport reports that it is connected. This stub ignores connect()'s
     * result and sends both messages on every call.
     */
    @Override
    public void offer() {
        transport.connect();
        transport.send(new Session.Transport.Message(clientId, "sub", ""));
        handshakeId = System.currentTimeMillis() * 1000;
        Session.MethodCall request = new Session.MethodCall.SessionRequest(handshakeId, clientId, clientMeta);
        transport.send(new Session.Transport.Message(config.handshakeTopic, "pub",
                payloadAdapter.prepare(request, config.key)));
    }

    @Override
    public void kill() {
        if (peerId != null) {
            Session.MethodCall update = new Session.MethodCall.SessionUpdate(System.currentTimeMillis() * 1000,
                    false, null, null, null);
            transport.send(new Session.Transport.Message(peerId, "pub", payloadAdapter.prepare(update, config.key)));
        }
        close();
    }

    private void close() {
        approvedAccounts = new ArrayList<>();
        peerId = null;
        if (sessionStore != null) {
            sessionStore.remove(config.handshakeTopic);
        }
        transport.close();
        notifyStatus(Session.Status.CLOSED);
    }

    @Override
    public void addCallback(Session.Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(Session.Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void clearCallbacks() {
        callbacks.clear();
    }

    @Override
    public List<String> approvedAccounts() {
        return new ArrayList<>(approvedAccounts);
    }

    /**
     * The library returns the wallet's metadata that came with its approval. This stub keeps none
     * and returns this client's own metadata.
     */
    @Override
    public Session.PeerMeta peerMeta() {
        return clientMeta;
    }

    @Override
    public void performMethodCall(Session.MethodCall call) {
        if (peerId == null) {
            notifyStatus(new Session.Status.Error(new IllegalStateException("session not approved")));
            return;
        }
        transport.send(new Session.Transport.Message(peerId, "pub", payloadAdapter.prepare(call, config.key)));
    }

    private void onTransportStatus(boolean connected, Throwable error) {
        if (error != null) {
            notifyStatus(new Session.Status.Error(error));
        } else {
            notifyStatus(connected ? Session.Status.CONNECTED : Session.Status.DISCONNECTED);
        }
    }

    private void onMessage(Session.Transport.Message message) {
        if (message.payload == null || message.payload.isEmpty() || !clientId.equals(message.topic)) {
            return;
        }
        Session.MethodCall call;
        try {
            call = payloadAdapter.parse(message.payload, config.key);
        } catch (RuntimeException e) {
            notifyStatus(new Session.Status.Error(e));
            return;
        }
        // The library takes approval, accounts and peer from the wallet's answer to the handshake
        // request. This stub reads approval only from a SessionUpdate that arrives on the client
        // id.
        if (call instanceof Session.MethodCall.SessionUpdate) {
            Session.MethodCall.SessionUpdate update = (Session.MethodCall.SessionUpdate) call;
            if (!update.approved) {
                close();
                return;
            }
            approvedAccounts = new ArrayList<>(update.accounts);
            chainId = update.chainId;
            if (update.peerId != null) {
                peerId = update.peerId;
            }
            if (sessionStore != null) {
                sessionStore.store(config.handshakeTopic,
                        new WCSessionStore.State(config, clientId, peerId, approvedAccounts, chainId));
            }
            notifyStatus(Session.Status.APPROVED);
            return;
        }
        for (Session.Callback c : callbacks) {
            c.onMethodCall(call);
        }
    }

    private void notifyStatus(Session.Status status) {
        for (Session.Callback c : callbacks) {
            c.onStatus(status);
        }
    }
}
