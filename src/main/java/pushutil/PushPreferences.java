package pushutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push module's saved values: tokens, report times and the device and locale values last
 * reported with the token.
 */
public class PushPreferences {
    public static final String NAME = "push_preferences";

    public static PushPreferences instance;

    public final SharedPreferences store;

    public PushPreferences(Context context) {
        this.store = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The shared instance; null without a context. */
    public static synchronized PushPreferences get(Context context) {
        if (instance == null && context != null) {
            instance = new PushPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    /** The time of the last token report, in ms; 0 when the token is to be reported again. */
    public void setReportTime(long time) {
        store.edit().putLong("push_fcm_report_register_time", time).apply();
    }

    /** The GeTui registration id, empty when there is none. */
    public String getGtRegId() {
        return store.getString("push_getui_regid", "");
    }
}
