/*
 * Holds one named event with its JSON properties and passes it to the Sensors Data SDK's shared
 * instance, either tracked only or tracked and then flushed. The put methods add properties and
 * return this for chaining, and they print and ignore JSON errors.
 */
package app.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {

    public String eventName;
    public JSONObject properties = new JSONObject();
    public static SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;

    public TrackEvent(String eventName, Map properties) {
        this.eventName = eventName;
        // The map's entries are turned into JSON properties here.
        this.properties = new JSONObject(properties);
    }

    public TrackEvent(String eventName) {
        this.eventName = eventName;
    }

    public void trackAndFlush() {
        if (properties != null && eventName != null) {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
            // flush asks the SDK to send its queued events right away.
            SensorsDataAPI.sharedInstance().flush();
        }
    }

    public void track2() {
        if (properties != null && eventName != null) {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        }
    }

    public TrackEvent putInt(String param, int value) {
        try {
            properties.put(param, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public TrackEvent putLong(String param, long value) {
        try {
            properties.put(param, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public TrackEvent putString(String param, String value) {
        try {
            // A null value removes the key instead of storing null.
            properties.put(param, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
