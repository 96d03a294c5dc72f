/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), which no registry here serves: a
 * session store kept in one JSON file (written with Moshi).
 */
package org.walletconnect.impls;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.walletconnect.Session;

public class FileWCSessionStore implements WCSessionStore {

    private final File file;
    private final JsonAdapter<Map<String, Object>> adapter;
    private final Map<String, State> states = new LinkedHashMap<>();

    public FileWCSessionStore(File file, Moshi moshi) {
        this.file = file;
        this.adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
        read();
    }

    @Override
    public synchronized State load(String id) {
        return states.get(id);
    }

    @Override
    public synchronized void store(String id, State state) {
        states.put(id, state);
        write();
    }

    @Override
    public synchronized void remove(String id) {
        states.remove(id);
        write();
    }

    @Override
    public synchronized List<State> list() {
        return new ArrayList<>(states.values());
    }

    @SuppressWarnings("unchecked")
    private void read() {
        if (!file.exists()) {
            return;
        }
        try {
            Map<String, Object> all = adapter.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (all == null) return;
            for (Map.Entry<String, Object> e : all.entrySet()) {
                Map<String, Object> s = (Map<String, Object>) e.getValue();
                Session.Config config = new Session.Config((String) s.get("handshakeTopic"), (String) s.get("bridge"),
                        (String) s.get("key"), (String) s.get("protocol"), ((Number) s.get("version")).intValue());
                Long chainId = s.get("chainId") instanceof Number ? ((Number) s.get("chainId")).longValue() : null;
                states.put(e.getKey(), new State(config, (String) s.get("clientId"), (String) s.get("peerId"),
                        (List<String>) s.get("approvedAccounts"), chainId));
            }
        } catch (IOException | RuntimeException ignored) {
            states.clear();
        }
    }

    private void write() {
        Map<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<String, State> e : states.entrySet()) {
            State st = e.getValue();
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("handshakeTopic", st.config.handshakeTopic);
            s.put("bridge", st.config.bridge);
            s.put("key", st.config.key);
            s.put("protocol", st.config.protocol);
            s.put("version", st.config.version);
            s.put("clientId", st.clientId);
            s.put("peerId", st.peerId);
            s.put("approvedAccounts", st.approvedAccounts);
            s.put("chainId", st.chainId);
            all.put(e.getKey(), s);
        }
        try {
            Files.write(file.toPath(), adapter.toJson(all).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the session still works for as long as the process lives
        }
    }
}
