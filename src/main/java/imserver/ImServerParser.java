package imserver;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the IM servers the server hands out for a live room's chat connection (CallbackRouter
 * kind 24: a JSON array of server entries).
 */
public final class ImServerParser {

    /** One IM server: the host the room's IM connection switches to. */
    public static class ImServer {
        public String host;
    }

    private ImServerParser() {
    }

    /** An entry without a host is no server: null. */
    public static ImServer parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String host = json.optString("host");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        ImServer server = new ImServer();
        server.host = host;
        return server;
    }
}
