/*
 * Receives ShowConfigLoader results: merged maps with their scene, then the end-of-request signal.
 */
package app.live.moderation;

import java.util.HashMap;

import org.json.JSONObject;

public interface DataListener {
    void onStringDataLoaded(HashMap<String, JSONObject> data, int scene);

    void onIntDataLoaded(HashMap<Integer, JSONObject> data, int scene);

    void onRequestFinished(boolean requestSuccess);
}
