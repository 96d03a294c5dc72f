/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), which no registry here serves:
 * where sessions keep their state (keyed by handshake topic) so that an approved session outlives the
 * screen that opened it.
 */
package org.walletconnect.impls;

import java.util.ArrayList;
import java.util.List;

import org.walletconnect.Session;

public interface WCSessionStore {

    State load(String id);

    void store(String id, State state);

    void remove(String id);

    List<State> list();

    final class State {
        public final Session.Config config;
        public final String clientId;
        public final String peerId;
        public final List<String> approvedAccounts;
        public final Long chainId;

        public State(Session.Config config, String clientId, String peerId, List<String> approvedAccounts, Long chainId) {
            this.config = config;
            this.clientId = clientId;
            this.peerId = peerId;
            this.approvedAccounts = approvedAccounts == null ? new ArrayList<>() : approvedAccounts;
            this.chainId = chainId;
        }
    }
}
